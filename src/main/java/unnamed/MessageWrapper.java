/*
 * Request handler built around a BaseMessage, which it passes unchanged to the superclass.
 */
package unnamed;

public final class MessageWrapper extends BaseRequestHandler {
    public MessageWrapper(BaseMessage message) {
        super(message);
    }
}
