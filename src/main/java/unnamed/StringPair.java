/*
 * Mutable holder for a name and a type string, both initially null.
 */
package unnamed;

public final class StringPair {
  public String name;
  public String type;

  public StringPair() {}
}
