/*
 * Holds the views of the settings dialog's layout: the constructor finds the marked views under
 * root once and tags root with this binding under R.id.dataBinding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import mitador.hikingtrailhk.MyToolbar;
import mitador.hikingtrailhk.R;

/**
 * The binding of layout app_setting_dialog_view: the toolbar over the preference fragment's
 * container.
 */
public final class AppSettingDialogViewBinding extends BindingInflater {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 1);
    }

    public final MyToolbar toolbar;

    public AppSettingDialogViewBinding(View root) {
        super(null, root, 0);
        // mapBindings fills a two-slot array; slot 1 is the view whose id viewsWithIds maps to 1,
        // the toolbar.
        Object[] views = mapBindings(root, 2, viewsWithIds);
        toolbar = (MyToolbar) views[1];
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
