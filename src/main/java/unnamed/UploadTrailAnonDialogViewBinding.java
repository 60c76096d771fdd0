package unnamed;

import android.view.View;

import mitador.hikingtrailhk.R;

/**
 * The view of the upload dialog (layout upload_trail_anon_dialog_view): a text only.
 */
public final class UploadTrailAnonDialogViewBinding extends BindingInflater {
    public UploadTrailAnonDialogViewBinding(View root) {
        super(null, root, 0);
        root.setTag(null);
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
