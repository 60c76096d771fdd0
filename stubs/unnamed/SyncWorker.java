// Stand-in for work's Worker as DispatchRunnable's copy of its startWork runnable reads it (its future is package-private): plain.
package unnamed;

public abstract class SyncWorker {
    public WorkFuture m;

    public abstract WorkResult doWork();
}
