/*
 * Keeps an overlay window vertically pinned to an anchor view while its content scrolls. On each
 * scroll change it reads the anchor's visible rectangle on screen, sets the overlay's y from it
 * and pushes the new layout params to the window manager.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public final class ScrollAnchorListener implements ViewTreeObserver.OnScrollChangedListener {
    public final FrameLayout anchorView;
    public final WindowHost owner;
    public final String anchorSide;
    public final WindowManager.LayoutParams layoutParams;
    public final int offset;
    public final WindowManager windowManager;

    public ScrollAnchorListener(FrameLayout anchorView, WindowHost owner,
                                String anchorSide, WindowManager.LayoutParams layoutParams,
                                int offset, WindowManager windowManager) {
        this.anchorView = anchorView;
        this.owner = owner;
        this.anchorSide = anchorSide;
        this.layoutParams = layoutParams;
        this.offset = offset;
        this.windowManager = windowManager;
    }

    @Override
    public void onScrollChanged() {
        Rect screenRect = new Rect();

        // Skips the update when the anchor is fully off screen or the overlay has no window token,
        // as updateViewLayout needs an attached view.
        if (!anchorView.getGlobalVisibleRect(screenRect) || owner.getOverlayView().getWindowToken() == null) {
            return;
        }

        // For sides "1" or "2" the overlay follows the anchor's bottom edge: bottom 800 with
        // offset 50 gives y 750; any other value uses the top edge.
        if ("1".equals(anchorSide) || "2".equals(anchorSide)) {
            layoutParams.y = screenRect.bottom - offset;
        } else {
            layoutParams.y = screenRect.top - offset;
        }

        windowManager.updateViewLayout(owner.getOverlayView(), layoutParams);
    }
}
