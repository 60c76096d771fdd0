// Stand-in for an unidentified library internal named by the library branches of TypedFactory2.kt: plain, only the members they use.
package unnamed;

public class SafeExecutor implements java.util.concurrent.Executor {
    private final java.util.concurrent.Executor delegate;

    public SafeExecutor(java.util.concurrent.Executor delegate, int kind) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        delegate.execute(task);
    }
}
