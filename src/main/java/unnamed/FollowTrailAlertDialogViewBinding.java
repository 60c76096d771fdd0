/*
 * Looks up the alert dialog's single message view by id and keeps it as alertMessage. Slot 0 of
 * the array holds the root, so two slots are needed.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

/**
 * The binding of layout follow_trail_alert_dialog_view: the alert's message.
 */
public final class FollowTrailAlertDialogViewBinding extends BindingInflater {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.alert_message, 1);
    }

    public final TextView alertMessage;

    public FollowTrailAlertDialogViewBinding(View root) {
        super(null, root, 0);
        Object[] views = mapBindings(root, 2, viewsWithIds);
        alertMessage = (TextView) views[1];
        // Keeps this binding on its root view under the dataBinding tag key.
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
