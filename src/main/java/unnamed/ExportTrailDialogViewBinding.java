/*
 * Looks up the five views of the trail export dialog by id once, through
 * BindingInflater.mapBindings, and keeps them as typed fields. viewsWithIds maps each layout id to
 * a slot in the returned array, and slot 0 holds the root. The layout has no variables, so
 * executeBindings does nothing and hasPendingBindings always reports false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

/**
 * Views of the export dialog of one trail (layout export_trail_dialog_view).
 */
public final class ExportTrailDialogViewBinding extends BindingInflater {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.export_name_input, 1);
        viewsWithIds.put(R.id.export_recorded_info_check_box, 2);
        viewsWithIds.put(R.id.add_computed_info_check_box, 3);
        viewsWithIds.put(R.id.exporting, 4);
        viewsWithIds.put(R.id.export_failed, 5);
    }

    public final EditText exportNameInput;
    public final CheckBox exportRecordedInfoCheckBox;
    public final CheckBox addComputedInfoCheckBox;
    public final View exporting;
    public final TextView exportFailed;

    public ExportTrailDialogViewBinding(View root) {
        // The array size of 6 is the highest slot in viewsWithIds (5) plus one, for the root in
        // slot 0.
        this(root, BindingInflater.mapBindings(root, 6, viewsWithIds));
    }

    private ExportTrailDialogViewBinding(View root, Object[] bindings) {
        super(null, root, 0);
        exportNameInput = (EditText) bindings[1];
        exportRecordedInfoCheckBox = (CheckBox) bindings[2];
        addComputedInfoCheckBox = (CheckBox) bindings[3];
        exporting = (View) bindings[4];
        exportFailed = (TextView) bindings[5];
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
