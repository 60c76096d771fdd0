package unnamed;

import android.view.View;
import android.view.ViewGroup;

import mitador.hikingtrailhk.DataBinderMapperImpl;

/**
 * Builds the binding of a layout from its inflated views, through the app's DataBinderMapperImpl.
 */
public final class ViewBinder {
    public static final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private ViewBinder() {
    }

    /** Binds the views that inflating the layout added to parent from index startChildren on. */
    public static BindingInflater bindToAddedViews(ViewGroup parent, int startChildren, int layoutId) {
        int added = parent.getChildCount() - startChildren;
        if (added == 1) {
            return mapper.bindView(parent.getChildAt(startChildren), layoutId);
        }
        View[] views = new View[added];
        for (int i = 0; i < added; i++) {
            views[i] = parent.getChildAt(startChildren + i);
        }
        return mapper.bindViews(views, layoutId);
    }
}
