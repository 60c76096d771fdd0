package unnamed;

import android.view.View;

import mitador.hikingtrailhk.R;

/**
 * The binding of layout thumbnail_item: one image, the photo's thumbnail on the map.
 */
public final class ThumbnailItemBinding extends BindingInflater {
    public ThumbnailItemBinding(View root) {
        super(null, root, 0);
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
