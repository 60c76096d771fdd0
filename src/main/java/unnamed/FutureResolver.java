/*
 * Completes a ValueFuture, reached through a WeakOwnerFuture, with either a value or an exception,
 * and drops its references once the future accepts it. If it is collected before that happens,
 * finalize fails the future with a Cancellation that names the tag, and signals the Completer with
 * null.
 */
package unnamed;

public final class FutureResolver {
    public Object tag;
    public WeakOwnerFuture future;
    public Completer completer;
    public boolean completed;

    public final void set(Object result) {
        completed = true;
        WeakOwnerFuture weakOwnerFuture = future;
        if (weakOwnerFuture != null) {
            ValueFuture valueFuture = weakOwnerFuture.delegate;
            valueFuture.getClass();
            // A null result is stored as the NULL_VALUE marker, so it stays distinct from the null
            // slot that casValue expects in an unset future.
            Object value = (result == null) ? ValueFuture.NULL_VALUE : result;
            // References are cleared only if this call set the value; completed is set either way.
            if (ValueFuture.atomicHelper.casValue(valueFuture, null, value)) {
                ValueFuture.complete(valueFuture);
                tag = null;
                future = null;
                completer = null;
            }
        }
    }

    public final void setException(Throwable throwable) {
        completed = true;
        WeakOwnerFuture weakOwnerFuture = future;
        if (weakOwnerFuture != null && weakOwnerFuture.delegate.setException(throwable)) {
            tag = null;
            future = null;
            completer = null;
        }
    }

    @Override
    public final void finalize() {
        ValueFuture valueFuture;
        WeakOwnerFuture weakOwnerFuture = future;
        if (weakOwnerFuture != null && !((valueFuture = weakOwnerFuture.delegate).isDone())) {
            valueFuture.setException(new Cancellation("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + tag, (byte) 2));
        }
        // Runs after the future check, and notifies the completer with null only if neither set
        // nor setException was ever called.
        if (!completed) {
            Completer completer = this.completer;
            if (completer != null) {
                completer.set(null);
            }
        }
    }
}
