/*
 * Resumes a continuation when its job completes: a Closed job state resumes it with a failure
 * built from the stored cause, and any other state resumes it with that state unboxed.
 */
package unnamed;

public final class ContinuationResumer extends Callback {

    public final CancellableResultContinuation continuation;

    public ContinuationResumer(CancellableResultContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isOnCancelling() {
        return false;
    }

    @Override
    public final void invoke(Throwable throwable) {
        Object state = this.getJob().getState();
        if (state instanceof Closed) {
            this.continuation.resumeWith(RendererFactory.createFailure(((Closed) state).cause));
        } else {
            this.continuation.resumeWith(PermissionChecker.unboxState(state));
        }

    }

}
