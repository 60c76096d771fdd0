/*
 * Display listener base holding a Choreographer and a DisplayManager plus two volatile frame
 * timestamps. Subclasses supply frame posting, frame removal and onDisplayChanged, while display
 * add and remove events are ignored.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

public abstract class VsyncDisplayListener implements DisplayManager.DisplayListener {

    public final Choreographer choreographer;
    public final DisplayManager displayManager;

    /**
     * Volatile so that a timestamp written on one thread is seen by readers on another.
     */
    public volatile long lastVsyncTime;

    public volatile long lastRefreshTime;

    public VsyncDisplayListener(Choreographer choreographer, DisplayManager displayManager) {
        this.choreographer = choreographer;
        this.displayManager = displayManager;
        // both times start out unset
        lastVsyncTime = -9223372036854775807L;
        lastRefreshTime = -9223372036854775807L;
    }

    public abstract void postFrame();

    public abstract void removeFrame();

    @Override public final void onDisplayRemoved(int displayId) {}

    @Override public final void onDisplayAdded(int displayId) {}
}
