/*
 * Accessibility delegate that presents a NestedScrollView to accessibility services as a
 * ScrollView. Events carry the scroll position and range, node info gets scroll actions only for
 * directions that can still move, and scroll requests move by one viewport page minus padding.
 * Each method casts the host to NestedScrollView, so the delegate must only be set on that view
 * type.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

 public final class NestedScrollViewAccessibilityDelegate extends l0 {
    @Override
    public final void c(View host, AccessibilityEvent event) {
      super.c(host, event);
      NestedScrollView nsvHost = (NestedScrollView) host;

      // Set as scrollable if host view is scrollable
      event.setClassName(ScrollView.class.getName());
      // getScrollRange is the largest scrollY, so content that fits gives 0 and is reported as not
      // scrollable.
      boolean isScrollable = nsvHost.getScrollRange() > 0;
      event.setScrollable(isScrollable);
      // The current scroll position within the event item
      event.setScrollX(nsvHost.getScrollX());
      event.setScrollY(nsvHost.getScrollY());
      // The maximum scroll position within the event item
      event.setMaxScrollX(nsvHost.getScrollX());
      event.setMaxScrollY(nsvHost.getScrollRange());
    }

    @Override
    public final void d(View host, y0 info) {
      AccessibilityNodeInfo nodeInfo = info.a;
      // The default node info is filled first, and the class name and actions are then layered on
      // top.
      this.a.onInitializeAccessibilityNodeInfo(host, nodeInfo);
      NestedScrollView nsvHost = (NestedScrollView) host;

      // Set as scrollable if host view is scrollable
      nodeInfo.setClassName(ScrollView.class.getName());
      // Disabled or non-scrollable views get no actions. One pair is added when scrollY is above 0
      // and the other when it is below the range, so at scrollY 0 with range 500 only the second
      // pair is added.
      if (nsvHost.isEnabled()) {
        int scrollRange = nsvHost.getScrollRange();
        if (scrollRange > 0) {
          nodeInfo.setScrollable(true);
          if (nsvHost.getScrollY() > 0) {
            nodeInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) s0.f.a);
            nodeInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) s0.g.a);
          }
          if (nsvHost.getScrollY() < scrollRange) {
            nodeInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) s0.e.a);
            nodeInfo.addAction((AccessibilityNodeInfo.AccessibilityAction) s0.h.a);
          }
        }
      }
    }

    @Override
    public final boolean g(View host, int action, Bundle args) {
      if (super.g(host, action, args)) {
        return true;
      }
      NestedScrollView nsvHost = (NestedScrollView) host;
      if (!nsvHost.isEnabled()) {
        return false;
      }
      // A partly clipped, untransformed view pages by its visible height instead of its full
      // height.
      int viewportHeight = nsvHost.getHeight();
      Rect viewportRect = new Rect();
      if (nsvHost.getMatrix().isIdentity() && nsvHost.getGlobalVisibleRect(viewportRect)) {
        viewportHeight = viewportRect.height();
      }

      switch (action) {
        case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
        case android.R.id.accessibilityActionScrollDown:
          {
            // e.g. a height of 800 with bottom padding 20 and top padding 30 pages 750, capped at
            // the scroll range; a request that would not move returns false.
            int pageDown =
                viewportHeight - nsvHost.getPaddingBottom() - nsvHost.getPaddingTop();
            int targetScrollY = Math.min(nsvHost.getScrollY() + pageDown, nsvHost.getScrollRange());
            if (targetScrollY != nsvHost.getScrollY()) {
              nsvHost.u(0 - nsvHost.getScrollX(), targetScrollY - nsvHost.getScrollY(), true);
              return true;
            }
            return false;
          }
        case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
        case android.R.id.accessibilityActionScrollUp:
          {
            int pageUp =
                viewportHeight - nsvHost.getPaddingBottom() - nsvHost.getPaddingTop();
            // Floored at 0; e.g. scrollY 300 with a page of 750 targets 0.
            int targetScrollY = Math.max(nsvHost.getScrollY() - pageUp, 0);
            if (targetScrollY != nsvHost.getScrollY()) {
              nsvHost.u(0 - nsvHost.getScrollX(), targetScrollY - nsvHost.getScrollY(), true);
              return true;
            }
            return false;
          }
      }
      return false;
    }
  }
