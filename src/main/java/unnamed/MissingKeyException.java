/*
 * Unchecked exception that carries the DependencyKey that was not found and reports it as "Missing
 * " followed by the key.
 */
package unnamed;

public final class MissingKeyException extends UnsupportedOperationException {
  public final DependencyKey missingKey;

  public MissingKeyException(DependencyKey missingKey) {
    this.missingKey = missingKey;
  }

  @Override
  public String getMessage() {
    return "Missing " + missingKey;
  }
}
