/*
 * Data binding for the waypoint dialog layout: it finds the layout's views once, hands the value
 * and input views to WaypointDialogBinding, and tracks whether a rebind is pending.
 * executeBindings sets nothing on the views and only clears the dirty flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mitador.hikingtrailhk.ClearableEditText;
import mitador.hikingtrailhk.R;

public final class WaypointLayoutBinding extends WaypointDialogBinding {
    /**
     * Maps view ids to slots in the array built by mapBindings. Slot 0 holds the root
     * RelativeLayout, and the label views in slots 1, 4, 6 and 8 are mapped but not passed to the
     * base binding.
     */
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.waypoint_name_and_icon_label, 1);
        sparseIntArray.put(R.id.waypoint_name, 2);
        sparseIntArray.put(R.id.waypoint_icon, 3);
        sparseIntArray.put(R.id.waypoint_latlong_label, 4);
        sparseIntArray.put(R.id.waypoint_latlong, 5);
        sparseIntArray.put(R.id.waypoint_elevation_label, 6);
        sparseIntArray.put(R.id.waypoint_elevation, 7);
        sparseIntArray.put(R.id.waypoint_time_label, 8);
        sparseIntArray.put(R.id.waypoint_time, 9);
    }

    public WaypointLayoutBinding(View view) {
        // Ten slots cover the root at 0 plus the nine mapped ids.
        this(view, BindingInflater.mapBindings(view, 10, viewIdMap));
    }

    // the views are mapped once and then handed to the base binding
    private WaypointLayoutBinding(View view, Object[] bindings) {
        super(view, (TextView) bindings[7], (ImageButton) bindings[3], (TextView) bindings[5], (ClearableEditText) bindings[2], (TextView) bindings[9]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Tagging the root view with this binding lets the binding be found from the view later.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Any nonzero value marks bindings as pending, so hasPendingBindings stays true until
            // executeBindings resets it to 0.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }
}
