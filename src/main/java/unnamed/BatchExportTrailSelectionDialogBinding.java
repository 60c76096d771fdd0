/*
 * Binds the views of the backup trail selection dialog by walking the inflated tree once into six
 * slots, keeping the toolbar, message, list, empty and progress views. It clears the string tag of
 * slot 0 and tags the root with this binding. It has no variables, so nothing is ever pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import mitador.hikingtrailhk.R;

/**
 * Views of the dialog that selects the trails of a backup (layout
 * batch_export_trail_selection_dialog).
 */
public final class BatchExportTrailSelectionDialogBinding extends BindingInflater {
    /**
     * Gives each view id its slot for mapBindings; slot 0 is not listed, so it is only filled from
     * a view's layout or binding tag.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.trial_message, 2);
        viewsWithIds.put(R.id.list_view, 3);
        viewsWithIds.put(R.id.empty_view, 4);
        viewsWithIds.put(R.id.progress_view, 5);
    }

    public final Toolbar toolbar;
    public final TextView trialMessage;
    public final ListView listView;
    public final View emptyView;
    public final View progressView;

    public BatchExportTrailSelectionDialogBinding(View root) {
        // Six slots: slot 0 from the tag, slots 1 to 5 from the ids above.
        this(root, BindingInflater.mapBindings(root, 6, viewsWithIds));
    }

    private BatchExportTrailSelectionDialogBinding(View root, Object[] bindings) {
        super(null, root, 0);
        toolbar = (Toolbar) bindings[1];
        trialMessage = (TextView) bindings[2];
        listView = (ListView) bindings[3];
        emptyView = (View) bindings[4];
        progressView = (View) bindings[5];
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
