// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of DispatchRunnable: plain, only the members they use.
package unnamed;

public class TaskScheduler {
    public static Object logger;
    public Object backend;
    public Object nextTask() { return null; }
    public void runTask(Object a0) {}
}
