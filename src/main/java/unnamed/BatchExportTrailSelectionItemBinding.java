/*
 * Holds one row's views, which its caller passes in instead of this class finding them. Its only
 * state is dirtyFlags, which executeBindings resets and hasPendingBindings tests, both while
 * holding the binding's own lock. BindingInflater.requestRebind therefore runs executeBindings
 * only while a flag is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

/**
 * Views of one row of the batch export list (layout batch_export_trail_selection_item).
 * DataBinderMapperImpl builds it from the slots of viewsWithIds.
 */
public final class BatchExportTrailSelectionItemBinding extends BindingInflater {
    /**
     * Gives slots 1 to 4 by view id; this class does not read the map itself.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.safe_area, 1);
        viewsWithIds.put(R.id.trail_name, 2);
        viewsWithIds.put(R.id.trail_length_gain_loss, 3);
        viewsWithIds.put(R.id.trail_route, 4);
    }

    public final RelativeLayout safeArea;
    public final TextView statsText;
    public final TextView nameText;
    public final TextView routeText;
    public final RelativeLayout rootLayout;
    /**
     * This class only clears it; a bit set elsewhere makes hasPendingBindings true until the next
     * executeBindings.
     */
    public long dirtyFlags;

    public BatchExportTrailSelectionItemBinding(View root, RelativeLayout safeArea, TextView statsText,
            TextView nameText, TextView routeText, RelativeLayout rootLayout) {
        super(null, root, 0);
        this.safeArea = safeArea;
        this.statsText = statsText;
        this.nameText = nameText;
        this.routeText = routeText;
        this.rootLayout = rootLayout;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
