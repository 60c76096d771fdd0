/*
 * Binds a trail-and-waypoint info layout. Views found by id are mapped into a 17-slot array, cast,
 * and passed to the parent binding, while one dirty flag tracks whether bindings are pending.
 * Construction maps the views, clears the tags on the two LinearLayouts in slots 0 and 1, attaches
 * the root views, marks everything dirty and runs the bindings once.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import mitador.hikingtrailhk.R;

public final class TrailWaypointBindingImpl extends TrailContextInfoBinding {
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 and 1 are not listed here, yet
     * the constructor reads them as LinearLayouts.
     */
    public static final SparseIntArray viewIndexById;
    /**
     * A nonzero value means bindings are pending; -1 sets every bit.
     */
    public long dirtyFlags = -1;
    static {
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.trail_name_label_value, 2);
        viewIndexById.put(R.id.trail_name, 3);
        viewIndexById.put(R.id.trail_length_label_value, 4);
        viewIndexById.put(R.id.trail_length, 5);
        viewIndexById.put(R.id.waypoint_name_label_value, 6);
        viewIndexById.put(R.id.waypoint_name, 7);
        viewIndexById.put(R.id.waypoint_coordinate_label_value, 8);
        viewIndexById.put(R.id.waypoint_coordinate, 9);
        viewIndexById.put(R.id.waypoint_elevation_label_value, 10);
        viewIndexById.put(R.id.waypoint_elevation, 11);
        viewIndexById.put(R.id.waypoint_timestamp_label_value, 12);
        viewIndexById.put(R.id.waypoint_timestamp, 13);
        viewIndexById.put(R.id.profile_button, 14);
        viewIndexById.put(R.id.follow_button, 15);
        viewIndexById.put(R.id.hide_trail_button, 16);
    }

    public TrailWaypointBindingImpl(View[] views) {
        // Seventeen slots cover the highest index in viewIndexById, 16, plus one.
        this(views, BindingInflater.mapBindings(views, 17, viewIndexById));
    }

    private TrailWaypointBindingImpl(
            View[] views, Object[] bindings
    ) {
        super(
            views[0], (Button) bindings[15], (Button) bindings[16], (Button) bindings[14],
            (TextView) bindings[5], (FlexboxLayout) bindings[4], (TextView) bindings[3],
            (FlexboxLayout) bindings[2], (TextView) bindings[9], (FlexboxLayout) bindings[8],
            (TextView) bindings[11], (FlexboxLayout) bindings[10], (TextView) bindings[7],
            (FlexboxLayout) bindings[6], (TextView) bindings[13], (FlexboxLayout) bindings[12]
        );

        // initialize components
        ((LinearLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        initRoot(views);
        // Set under the same lock used by hasPendingBindings and invalidateAll, so the first
        // executeBindings call sees the bindings as pending.
        synchronized (this) {
            dirtyFlags = 1;
        }
        executeBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
    }
}
