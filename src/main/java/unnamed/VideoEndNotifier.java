/*
 * Tells the listener behind a controller's video interface that playback ended. It does nothing
 * when no interface or listener is available.
 */
package unnamed;

import android.os.RemoteException;

public final class VideoEndNotifier {
    public final VideoController controller;

    public VideoEndNotifier(VideoController controller) {
        this.controller = controller;
    }

    public final void notifyVideoEnd() {

        VideoInterface videoInterface = this.controller.getVideoInterface();
        VideoEventListener videoEventListener = null;
        if (videoInterface != null) {
            try {
                // A failed remote lookup is ignored and treated like a missing listener.
                videoEventListener = videoInterface.getEventListener();
            } catch (RemoteException unused) {
            }
        }
        if (videoEventListener == null) {
            return;
        }
        try {
            videoEventListener.onVideoEnd();
        } catch (RemoteException e) {
            // A failing end callback is only logged as a warning, never rethrown.
            int level = LogUtil.level;
            LogUtil.warn("Unable to call onVideoEnd()", e);
        }
    }
}
