/*
 * Lifecycle-bound task whose isAlwaysTrue check always returns true; the constructor forwards to
 * LifecycleTask.
 */
package unnamed;

public final class AlwaysOpenFuture extends LifecycleTask {
    @Override
    public final boolean isAlwaysTrue() {
        return true;
    }

    public AlwaysOpenFuture(androidx.lifecycle.b lifecycle, CancelToken cancelToken) {
        super(lifecycle, cancelToken);
    }
}
