/*
 * A singleton context element that is its own key. fold hands the initial value and this element
 * to the operation once, and plus, get and minusKey delegate to shared CreationExtrasKeys helpers.
 */
package unnamed;

public final class EmptyContext implements ContextElement, ContextKey {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Object fold(Object initial, Continuation2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final ContextKey getKey() {
        // Returning itself lets INSTANCE serve as the lookup key for this element.
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return CreationExtrasKeys.plusContext(this, coroutineContext);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return CreationExtrasKeys.getElement(this, key);
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        return CreationExtrasKeys.minusKey(this, key);
    }
}
