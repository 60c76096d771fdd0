/*
 * BaseRequestHandler subclass that only forwards its message to the superclass.
 */
package unnamed;

public final class MessageRequestHandler extends BaseRequestHandler {
  public MessageRequestHandler(RequestMessage message) {
    super(message);
  }
}
