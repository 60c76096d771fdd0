/*
 * Binds the views of the backup import selection dialog by walking the inflated tree once into
 * five slots, keeping the toolbar, unlock message, trail list and empty view. It clears the string
 * tag of slot 0 and tags the root with this binding. It has no variables, so nothing is ever
 * pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import mitador.hikingtrailhk.R;

/**
 * Views of the dialog that selects the trails to import from a backup (layout
 * batch_import_trail_selection_dialog).
 */
public final class BatchImportTrailSelectionDialogBinding extends BindingInflater {
    /**
     * The layout these views are inflated from.
     */
    public static final int layoutId = R.layout.batch_import_trail_selection_dialog;
    /**
     * Gives slots 1 to 4 by view id; slot 0 is filled only from a view's tag.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.unlock_message, 2);
        viewsWithIds.put(R.id.trail_list, 3);
        viewsWithIds.put(R.id.empty_view, 4);
    }

    public final Toolbar toolbar;
    public final TextView unlockMessage;
    public final ListView trailList;
    public final View emptyView;

    public BatchImportTrailSelectionDialogBinding(View root) {
        // Five slots: slot 0 from the tag, slots 1 to 4 from the ids above.
        this(root, BindingInflater.mapBindings(root, 5, viewsWithIds));
    }

    private BatchImportTrailSelectionDialogBinding(View root, Object[] bindings) {
        super(null, root, 0);
        toolbar = (Toolbar) bindings[1];
        unlockMessage = (TextView) bindings[2];
        trailList = (ListView) bindings[3];
        emptyView = (View) bindings[4];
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
