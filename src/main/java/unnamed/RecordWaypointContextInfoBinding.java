package unnamed;

import android.util.SparseIntArray;
import android.view.View;

/**
 * The binding of layout record_waypoint_context_info: its root only, no view with an id.
 */
public final class RecordWaypointContextInfoBinding extends BindingInflater {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public RecordWaypointContextInfoBinding(View[] roots) {
        super(null, roots[0], 0);
        setRootTag(roots);
    }

    public RecordWaypointContextInfoBinding(View root) {
        this(new View[] {root});
    }

    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
