/*
 * Request handler that adds nothing to its base class and only passes the message on to it.
 */
package unnamed;

public final class ForwardingWrapper extends BaseRequestHandler {
    public ForwardingWrapper(GeneratedMessage message) {
        super(message);
    }
}
