/*
 * Looks up this panel's views by id and stores them in typed fields. Both constructors go through
 * mapBindings and setRootTag, and each field is cast from the array slot given to its id in
 * viewsWithIds.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

/**
 * Binding of path_selection_context_info, the detail of a route search result: its distance and two actions.
 */
public final class PathSelectionContextInfoBinding extends BindingInflater {
    /**
     * Maps each view id to its slot in the array that mapBindings returns; these slot numbers must
     * match the indexes the constructor reads.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.distance_row, 1);
        viewsWithIds.put(R.id.distance_text, 2);
        viewsWithIds.put(R.id.action_button, 3);
        viewsWithIds.put(R.id.secondary_action_button, 4);
    }

    public final LinearLayout distanceRow;
    public final TextView distanceText;
    public final Button actionButton;
    public final Button secondaryActionButton;

    public PathSelectionContextInfoBinding(View root) {
        // Wraps the single root so that both constructors share one mapping path.
        this(new View[]{root});
    }

    public PathSelectionContextInfoBinding(View[] roots) {
        super(null, roots[0], 0);
        // The array has five slots, indexes 0 to 4. Slot 0 is never read here, and slots 1 to 4
        // hold the views.
        Object[] views = mapBindings(roots, 5, viewsWithIds);
        distanceRow = (LinearLayout) views[1];
        distanceText = (TextView) views[2];
        actionButton = (Button) views[3];
        secondaryActionButton = (Button) views[4];
        setRootTag(roots);
    }

    /** The layout has no variables: nothing is pending. */
    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
