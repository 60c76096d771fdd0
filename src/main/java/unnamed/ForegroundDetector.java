/*
 * Decides foreground state from ad sessions and reports changes to their web views. isForeground
 * checks the views of the registry's active sessions, while onForegroundChanged sends a state
 * message to each session in the full session collection.
 */
package unnamed;

import android.view.View;

import java.util.Collections;

public final class ForegroundDetector extends ForegroundStateMonitor {
    public static final ForegroundDetector INSTANCE = new ForegroundDetector();

    @Override
    public final boolean isForeground() {
        for (AdSession session : Collections.unmodifiableCollection(SessionRegistry.instance.activeSessions)) {
            View view = (View) session.viewReference.get();
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onForegroundChanged(boolean z) {
        String str;
        for (AdSession session : Collections.unmodifiableCollection(SessionRegistry.instance.allSessions)) {
            SessionBridge bridge = session.bridge;
            if (bridge.webViewReference.get() != null) {
                if (true != z) {
                    str = "backgrounded";
                } else {
                    str = "foregrounded";
                }
                BridgeMessenger.instance.publish(bridge.getWebView(), "setState", str, bridge.sessionId);
            }
        }
    }
}
