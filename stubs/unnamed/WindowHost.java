// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler, SharedIdentityHolder, TaggedHolder: plain, only the members they use.
package unnamed;

public interface WindowHost {
    void B(PlaybackController a0);
    VideoListener getVideoListener();
    boolean isDestroyed();

    interface VideoListener {
        void onVideoReady(VideoController controller);
    }
    default android.view.View getOverlayView() {
        return null;
    }
}
