// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of DispatchRunnable: plain, only the members they use.
package unnamed;

public class CompletionRunnable {
    public CompletionRunnable(androidx.work.impl.workers.ConstraintTrackingWorker a0, ListenableResult a1, byte a2, boolean a3) {}
}
