/*
 * Binds the ad fragment's layout: the constructor asks mapBindings for the views by id, keeps the
 * two typed views in fields, and tags the root with itself so the binding can be read back from
 * the view. No variables are bound, so executeBindings does nothing and nothing is ever pending.
 */
package unnamed;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

/**
 * The binding of layout fragment_ad: the "remove ads" text and the banner's container.
 */
public final class FragmentAdBinding extends BindingInflater {
    public static final int sdkInt = Build.VERSION.SDK_INT;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.purchase_text, 1);
        viewsWithIds.put(R.id.ad_container, 2);
    }

    public final TextView purchaseText;
    public final FrameLayout adContainer;

    public FragmentAdBinding(View root) {
        super(null, root, 0);
        // Size 3 holds slot 0 beside the slots 1 and 2 that viewsWithIds assigns.
        Object[] views = mapBindings(root, 3, viewsWithIds);
        purchaseText = (TextView) views[1];
        adContainer = (FrameLayout) views[2];
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
