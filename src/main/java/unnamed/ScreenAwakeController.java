package unnamed;

import android.view.Window;

/**
 * Whether the map screen keeps the display on. The window of the current map activity mirrors the
 * setting; the activity hands its window in on create and takes it back on destroy.
 */
public final class ScreenAwakeController {
    public Window window;
    public boolean keepScreenOn;
}
