/*
 * Binds the splash screen layout's container to a field and stores the binding in the root's tag;
 * nothing else is bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import mitador.hikingtrailhk.R;

/**
 * The binding of layout activity_splash_screen: the container that shows the info panel.
 */
public final class SplashScreenBinding extends BindingInflater {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.container, 1);
    }

    public final LinearLayout container;

    public SplashScreenBinding(View root) {
        super(null, root, 0);
        // Size 2 covers slot 1, where viewsWithIds puts the container.
        Object[] views = mapBindings(root, 2, viewsWithIds);
        container = (LinearLayout) views[1];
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
