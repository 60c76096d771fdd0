package unnamed;

import android.view.ViewTreeObserver;

/**
 * Runs the layout adjuster after each layout pass of the view it observes (kind 2).
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LayoutAdjuster adjuster;
    public final byte kind;

    public GlobalLayoutListener(LayoutAdjuster adjuster, byte kind) {
        this.adjuster = adjuster;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        this.adjuster.run();
    }
}
