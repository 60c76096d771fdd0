/*
 * Adds no behavior; passes the wrapped MessagePrototype straight to BaseRequestHandler.
 */
package unnamed;

public final class DelegatingWrapper extends BaseRequestHandler {
    public DelegatingWrapper(MessagePrototype inner) {
        super(inner);
    }
}
