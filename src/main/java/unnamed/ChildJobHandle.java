/*
 * Links a child job to its parent job. Cancellation requested through this handle is forwarded to
 * parent().cancelImpl. When the parent is cancelled, the stored job is asked to cancel through
 * cancelChild, with the parent as the argument. isScopedChild always reports true.
 */
package unnamed;

public final class ChildJobHandle extends Callback implements ChildLink {
    public final JobCore job;

    public ChildJobHandle(JobCore job) {
        this.job = job;
    }

    @Override
    public final boolean cancelWithCause(Throwable th) {
        return this.parent().cancelImpl(th);
    }

    @Override
    public final JobCore getParent() {
        return this.parent();
    }

    @Override
    public final boolean isScopedChild() {
        return true;
    }

    @Override
    public final void parentCancelled(Throwable th) {
        this.job.cancelChild(this.parent());
    }
}
