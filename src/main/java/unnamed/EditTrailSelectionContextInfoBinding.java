/*
 * Holds the views of the selection detail panel, looked up once through viewsWithIds, which maps
 * each view id to a slot of the array that mapBindings returns. Rows are kept as plain Views and
 * the texts and buttons with their widget types. The layout has no bound variables, so dirtyFlags
 * only records whether the first rebind requested by the constructor has run.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

/**
 * Binding of edit_trail_selection_context_info, the detail of the editor's selection: the
 * waypoint's name, coordinates, elevation and time, or the track's length, with the action
 * buttons of each.
 */
public final class EditTrailSelectionContextInfoBinding extends BindingInflater {
    /**
     * Slots run from 1 to 14; each id needs its own slot, read back by the constructor below.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.label_row, 1);
        viewsWithIds.put(R.id.label_text, 2);
        viewsWithIds.put(R.id.coordinates_row, 3);
        viewsWithIds.put(R.id.coordinates_text, 4);
        viewsWithIds.put(R.id.altitude_row, 5);
        viewsWithIds.put(R.id.altitude_text, 6);
        viewsWithIds.put(R.id.time_row, 7);
        viewsWithIds.put(R.id.time_text, 8);
        viewsWithIds.put(R.id.segment_info_row, 9);
        viewsWithIds.put(R.id.segment_info_text, 10);
        viewsWithIds.put(R.id.track_primary_button, 11);
        viewsWithIds.put(R.id.track_secondary_button, 12);
        viewsWithIds.put(R.id.waypoint_primary_button, 13);
        viewsWithIds.put(R.id.waypoint_secondary_button, 14);
    }

    public final View labelRow;
    public final TextView labelText;
    public final View coordinatesRow;
    public final TextView coordinatesText;
    public final View altitudeRow;
    public final TextView altitudeText;
    public final View timeRow;
    public final TextView timeText;
    public final View segmentInfoRow;
    public final TextView segmentInfoText;
    public final Button trackPrimaryButton;
    public final Button trackSecondaryButton;
    public final Button waypointPrimaryButton;
    public final Button waypointSecondaryButton;
    public long dirtyFlags;

    public EditTrailSelectionContextInfoBinding(View[] roots) {
        // 15 is the array size, one more than the highest slot, and must grow with the table.
        this(roots, BindingInflater.mapBindings(roots, 15, viewsWithIds));
    }

    private EditTrailSelectionContextInfoBinding(View[] roots, Object[] views) {
        super(null, roots[0], 0);
        // Casts must match each view's type in the layout, or construction throws
        // ClassCastException.
        labelRow = (View) views[1];
        labelText = (TextView) views[2];
        coordinatesRow = (View) views[3];
        coordinatesText = (TextView) views[4];
        altitudeRow = (View) views[5];
        altitudeText = (TextView) views[6];
        timeRow = (View) views[7];
        timeText = (TextView) views[8];
        segmentInfoRow = (View) views[9];
        segmentInfoText = (TextView) views[10];
        // Track and waypoint each have their own primary and secondary button.
        trackPrimaryButton = (Button) views[11];
        trackSecondaryButton = (Button) views[12];
        waypointPrimaryButton = (Button) views[13];
        waypointSecondaryButton = (Button) views[14];
        roots[0].setTag(null);
        setRootTag(roots);
        // Starts at 1 so a rebind counts as pending until executeBindings clears it.
        dirtyFlags = 1L;
        requestRebind();
    }

    /**
     * Shares the object's lock with hasPendingBindings, so the flag is never read half-updated.
     */
    @Override
    public final synchronized void executeBindings() {
        // The layout has no variables, so a rebind only clears the pending flag.
        dirtyFlags = 0L;
    }

    @Override
    public final synchronized boolean hasPendingBindings() {
        return dirtyFlags != 0L;
    }
}
