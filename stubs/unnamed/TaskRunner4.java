// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class TaskRunner4 implements Runnable {
    public TaskRunner4(PendingTask task, PlaybackController controller, Object runner, Object owner) {}

    @Override
    public void run() {}
}
