// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class PlaybackController {
    public Runner m;
    public Object o;
    public PendingTask r;

    public interface Runner {
        void a(Runnable task);
    }
}
