/*
 * Raised when a field tag's low three bits name no wire type the code can handle.
 */
package unnamed;

public final class InvalidWireTypeException extends MessageParseException {
  public InvalidWireTypeException() {
    super("Protocol message tag had invalid wire type.");
  }
}
