/*
 * Holds a fixed callback and a dirty flag, false until set.
 */
package unnamed;

public final class RequestState {
    public final RequestCallback callback;
    public boolean dirty;

    public RequestState(RequestCallback callback) {
        super();
        this.callback = callback;
    }
}
