/*
 * Binds the import dialog's layout. The public constructor has mapBindings collect the views into
 * an array, and the private one takes the name and distance texts from slots 1 and 2, as
 * viewsWithIds assigns them. It then clears the tag of the view in slot 0 and tags the root with
 * this binding. Nothing is bound to data.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

/**
 * Views of the import dialog of a shared trail (layout import_remote_trail_dialog_view).
 */
public final class ImportRemoteTrailDialogViewBinding extends BindingInflater {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.name_text, 1);
        viewsWithIds.put(R.id.distance_text, 2);
    }

    public final TextView nameText;
    public final TextView distanceText;

    public ImportRemoteTrailDialogViewBinding(View root) {
        // Size 3 covers slot 0 plus the two mapped ids.
        this(root, BindingInflater.mapBindings(root, 3, viewsWithIds));
    }

    private ImportRemoteTrailDialogViewBinding(View root, Object[] bindings) {
        super(null, root, 0);
        nameText = (TextView) bindings[1];
        distanceText = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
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
