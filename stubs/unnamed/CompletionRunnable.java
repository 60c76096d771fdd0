// Stand-in for an unidentified library internal named by the library branches of DispatchRunnable: plain, only the members they use.
package unnamed;

public class CompletionRunnable implements Runnable {
    public CompletionRunnable(TrackingWorkerState worker, ListenableResult future, byte kind, boolean flag) {}

    @Override
    public void run() {}
}
