/*
 * Adds nothing to BaseRequestHandler; it only forwards the handler context.
 */
package unnamed;

public final class ProxyWrapper extends BaseRequestHandler {
    public ProxyWrapper(HandlerContext handlerContext) {
        super(handlerContext);
    }
}
