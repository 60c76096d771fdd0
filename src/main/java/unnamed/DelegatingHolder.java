/*
 * A ValueSource that keeps the DelegateTarget given at construction.
 */
package unnamed;

public final class DelegatingHolder implements ValueSource {

    public final DelegateTarget delegate;

    public DelegatingHolder(DelegateTarget delegate) {
        this.delegate = delegate;
    }
}
