/*
 * Wraps a template so it can act as a map key: two wrappers are equal when their templates' k, j
 * and i fields match, and hashCode hashes those same three fields to stay consistent with equals.
 */
package unnamed;

import java.util.Objects;

public final class KeyTypeIdentifier extends gf4 {

  public final cw2 template;

  public KeyTypeIdentifier(cw2 template) {
    this.template = template;
  }

  @Override
  public final boolean a() {
    return template.k != if4.m;
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof KeyTypeIdentifier) {
      cw2 other = ((KeyTypeIdentifier) o).template;
      // k is compared by identity while j and i use equals, so this template's j and i must not be
      // null.
      return template.k == other.k
          && template.j.equals(other.j)
          && template.i.equals(other.i);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(template.j, template.i, template.k);
  }

  @Override
  public final String toString() {
    return "(typeUrl=" + template.j + ", outputPrefixType=" + template.k + ")";
  }
}
