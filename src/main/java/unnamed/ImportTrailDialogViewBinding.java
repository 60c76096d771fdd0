/*
 * Binds the name dialog's layout. mapBindings fills a two-slot array in which slot 1 is the name
 * input, per viewsWithIds. The private constructor takes that input, clears the tag of the view in
 * slot 0, and tags the root with this binding so it can be read back from the view.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import mitador.hikingtrailhk.R;

/**
 * Views of the dialog that imports one GPX trail (layout import_trail_dialog_view).
 */
public final class ImportTrailDialogViewBinding extends BindingInflater {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.trail_name_input, 1);
    }

    public final EditText trailNameInput;

    public ImportTrailDialogViewBinding(View root) {
        this(root, BindingInflater.mapBindings(root, 2, viewsWithIds));
    }

    private ImportTrailDialogViewBinding(View root, Object[] bindings) {
        super(null, root, 0);
        trailNameInput = (EditText) bindings[1];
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
