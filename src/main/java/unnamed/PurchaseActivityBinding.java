/*
 * View binding for the purchase screen. The static table gives each view ID a slot from 1 to 20,
 * and mapBindings fills a 21-entry array from the root view. The private constructor then casts
 * the slots into the fields of TrailDetailBinding. There are no bound variables, so the dirty
 * flags only track whether the first binding pass has run.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mitador.hikingtrailhk.MyToolbar;
import mitador.hikingtrailhk.R;

public final class PurchaseActivityBinding extends TrailDetailBinding {
    /**
     * Maps each view ID to its array slot; for example, the action toolbar lands in slot 1 and the
     * processing indicator in slot 20.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        PurchaseActivityBinding.sViewsWithIds.put(R.id.action_toolbar, 1);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.body_content, 2);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.product_list, 3);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.subscription_title, 4);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.subscription_description, 5);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.subscribe_button, 6);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.subscription_purchase_token_prefix, 7);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.manage_subscription_button, 8);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.purchase_error_subscription_not_supported, 9);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.one_time_purchase_title, 10);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.one_time_purchase_description, 11);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.one_time_purchase_button, 12);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.one_time_purchase_token_prefix, 13);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.error_panel, 14);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.purchase_token_prefix_on_error, 15);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.purchase_error, 16);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.retry_button, 17);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.sign_in_to_huawei_button, 18);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.purchase_note, 19);
        PurchaseActivityBinding.sViewsWithIds.put(R.id.processing_indicator, 20);
    }

    public PurchaseActivityBinding(final View rootView) {
        // An array size of 21 covers slots 0 through 20. Slot 0 is absent from the table and is
        // read below as a RelativeLayout.
        this(rootView, BindingInflater.mapBindings(rootView, 21, PurchaseActivityBinding.sViewsWithIds));
    }

    private PurchaseActivityBinding(final View rootView, final Object[] array) {
        // The arguments follow the superclass constructor's order, not the slot numbers, so each
        // index must match its intended view. For example, array[8] is the manage-subscription
        // button and array[6] is the subscribe button.
        super(rootView, (MyToolbar) array[1], (RelativeLayout) array[2], (RelativeLayout) array[14],
                (Button) array[8], (Button) array[12], (TextView) array[11], (TextView) array[10],
                (TextView) array[13], (ProgressBar) array[20], (LinearLayout) array[3], (TextView) array[16],
                (TextView) array[9], (TextView) array[19], (TextView) array[15], (Button) array[17],
                (Button) array[6], (TextView) array[5], (TextView) array[7],
                (TextView) array[4]);
        ((RelativeLayout) array[0]).setTag(null);
        // Tagging the root with this binding lets code that holds the view find its binding.
        rootView.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Setting flag 1 marks the first binding pass as pending before requestRebind
            // schedules it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so executing bindings only clears the pending
            // flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
