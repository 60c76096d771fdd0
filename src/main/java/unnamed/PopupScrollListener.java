/*
 * Dismisses the host's popup as soon as the user starts dragging the watched list, provided the
 * popup has content and an input-method mode other than not-needed. Other scroll states and
 * position changes are ignored.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final PopupMenuHost host;

    public PopupScrollListener(PopupMenuHost host) {
        super();
        this.host = host;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    @Override public final void onScrollStateChanged(AbsListView view, int scrollState) {
        final PopupMenuHost host = this.host;
        final PopupDismisser popupDismisser = host.dismisser;
        final PopupWindow popupWindow = host.popupWindow;
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // Nothing to do when no input method is needed or no content is shown.
            if (popupWindow.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED
                    || popupWindow.getContentView() == null) {
                return;
            }
            // Cancel any posted run of the same dismisser before running it directly, so it does
            // not run a second time later.
            host.handler.removeCallbacks(popupDismisser);
            popupDismisser.run();
        }
    }
}
