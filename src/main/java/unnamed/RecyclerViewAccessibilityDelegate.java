/*
 * Accessibility delegate for a RecyclerView that adds scroll actions and collection info to its
 * node and performs those scroll actions one page at a time. The item delegate e is fixed in the
 * constructor from j(). Behaviour beyond the parent's is skipped when d.I() is true or no layout
 * manager is attached.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateBase {
    public final ItemAccessibilityDelegate e;
    public final RecyclerView d;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView2) {
        this.d = recyclerView2;
        // Reuse an item delegate supplied by a subclass, otherwise create the default one
        AccessibilityDelegateBase compatDelegate = j();
        // e is still unassigned while the constructor runs, so the base j() returns null here;
        // only a subclass override of j() can supply an instance. Anything that is not an
        // ItemAccessibilityDelegate is replaced by a new default.
        if (compatDelegate == null || !(compatDelegate instanceof ItemAccessibilityDelegate)) {
            this.e = new ItemAccessibilityDelegate(this);
        } else {
            this.e = (ItemAccessibilityDelegate) compatDelegate;
        }
    }

    /**
     * The event is passed to the layout manager's a0 only when the source view is a RecyclerView.
     */
    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        if ((view instanceof RecyclerView) && !this.d.I()) {
            RecyclerView recyclerView2 = (RecyclerView) view;
            if (recyclerView2.getLayoutManager() != null) {
                recyclerView2.getLayoutManager().a0(accessibilityEvent);
            }
        }
    }

    /**
     * Calls originalDelegate directly with the raw AccessibilityNodeInfo. Action 8192 is
     * ACTION_SCROLL_BACKWARD and 4096 is ACTION_SCROLL_FORWARD, and each is added only when the
     * view can scroll that way on either axis. P's result is passed as the row count and H's as
     * the column count, with no hierarchy and selection mode 0.
     */
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfoWrapper) {
        AccessibilityNodeInfo info = nodeInfoWrapper.info;
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, info);
        if (!this.d.I() && this.d.getLayoutManager() != null) {
            androidx.recyclerview.widget.a layoutManager = this.d.getLayoutManager();
            RecyclerView recyclerView2 = layoutManager.i;
            ViewRecycler recycler = recyclerView2.i;
            RecyclerState state = recyclerView2.l0;
            if (recyclerView2.canScrollVertically(-1) || layoutManager.i.canScrollHorizontally(-1)) {
                info.addAction(8192);
                info.setScrollable(true);
            }
            if (layoutManager.i.canScrollVertically(1) || layoutManager.i.canScrollHorizontally(1)) {
                info.addAction(4096);
                info.setScrollable(true);
            }
            info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(layoutManager.P(recycler, state), layoutManager.H(recycler, state), false, 0));
        }
    }

    /**
     * The parent handles the action first. Forward (4096) scrolls by one page in the positive
     * direction and backward (8192) in the negative one, on each axis only if it can scroll that
     * way. Any other action gives zero offsets and returns false.
     */
    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        int i2;
        int i3;
        if (super.performAccessibilityAction(view, i, bundle)) {
            return true;
        }
        if (this.d.I() || this.d.getLayoutManager() == null) {
            return false;
        }
        androidx.recyclerview.widget.a layoutManager = this.d.getLayoutManager();
        RecyclerView recyclerView2 = layoutManager.i;
        ViewRecycler recycler = recyclerView2.i;
        if (i == 4096) {
            if (recyclerView2.canScrollVertically(1)) {
                // The vertical step is u minus the top and bottom padding. With u at 1000 and
                // paddings of 20 and 30, a forward action scrolls 950 and a backward one -950.
                i3 = (layoutManager.u - layoutManager.getPaddingTop()) - layoutManager.getPaddingBottom();
            } else {
                i3 = 0;
            }
            if (layoutManager.i.canScrollHorizontally(1)) {
                // The horizontal step is t minus the left and right padding, computed the same
                // way.
                i2 = (layoutManager.t - layoutManager.getPaddingLeft()) - layoutManager.getPaddingRight();
            } else {
                i2 = 0;
            }
        } else if (i != 8192) {
            i2 = 0;
            i3 = 0;
        } else {
            if (recyclerView2.canScrollVertically(-1)) {
                i3 = -((layoutManager.u - layoutManager.getPaddingTop()) - layoutManager.getPaddingBottom());
            } else {
                i3 = 0;
            }
            if (layoutManager.i.canScrollHorizontally(-1)) {
                i2 = -((layoutManager.t - layoutManager.getPaddingLeft()) - layoutManager.getPaddingRight());
            } else {
                i2 = 0;
            }
        }
        if (i3 == 0 && i2 == 0) {
            return false;
        }
        // Y receives the horizontal offset first and then the vertical one.
        layoutManager.i.Y(i2, i3, true);
        return true;
    }

    /**
     * Returns the item delegate; a subclass can override this to supply its own, which the
     * constructor then keeps.
     */
    public AccessibilityDelegateBase j() {
        return this.e;
    }
}
