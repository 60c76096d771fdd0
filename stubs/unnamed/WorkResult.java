// Stand-in for work's ListenableWorker.Result as DispatchRunnable's worker copy returns it: plain.
package unnamed;

public class WorkResult {
}
