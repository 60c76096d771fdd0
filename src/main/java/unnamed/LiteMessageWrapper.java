/*
 * Request handler that only passes a message on to BaseRequestHandler.
 */
package unnamed;

public final class LiteMessageWrapper
        extends BaseRequestHandler {
    public LiteMessageWrapper(GeneratedMessage request) {
        super(request);
    }
}
