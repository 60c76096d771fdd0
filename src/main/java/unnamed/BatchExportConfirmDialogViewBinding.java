/*
 * Holds the views of the dialog that names and writes a backup: the public constructor maps the
 * layout's marked views into a seven-slot array once, and the private one casts each slot to its
 * field and tags root with this binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

/**
 * Views of the dialog that names a backup and writes it (layout batch_export_confirm_dialog_view).
 */
public final class BatchExportConfirmDialogViewBinding extends BindingInflater {
    public static final int layoutId = R.layout.batch_export_confirm_dialog_view;
    /**
     * Maps each view id to its slot in the bindings array; slots 1 to 6 are the views, and slot 0
     * is not in this map.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.content_view, 1);
        viewsWithIds.put(R.id.export_hints, 2);
        viewsWithIds.put(R.id.export_name, 3);
        viewsWithIds.put(R.id.num_of_items, 4);
        viewsWithIds.put(R.id.progress_bar, 5);
        viewsWithIds.put(R.id.completed_view, 6);
    }

    public final View contentView;
    public final TextView exportHints;
    public final EditText exportName;
    public final TextView numOfItems;
    public final ProgressBar progressBar;
    public final View completedView;

    public BatchExportConfirmDialogViewBinding(View root) {
        // The array needs seven slots because the highest slot number in viewsWithIds is 6.
        this(root, BindingInflater.mapBindings(root, 7, viewsWithIds));
    }

    private BatchExportConfirmDialogViewBinding(View root, Object[] bindings) {
        super(null, root, 0);
        contentView = (View) bindings[1];
        exportHints = (TextView) bindings[2];
        exportName = (EditText) bindings[3];
        numOfItems = (TextView) bindings[4];
        progressBar = (ProgressBar) bindings[5];
        completedView = (View) bindings[6];
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        // executeBindings does nothing, so no binding is ever pending and this always reports
        // false.
        return false;
    }
}
