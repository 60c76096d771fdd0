// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class PlaybackController {
    public Runner m;
    public Object o;
    public PendingTask r;

    public interface Runner {
        void a(Runnable task);
    }
    public void resumePlayback() {
    }
    public void notifyImpression() {
    }
    public void setState(java.lang.Object a0) {
    }
    public void notifyLoaded(java.lang.Object a0) {
    }
}
