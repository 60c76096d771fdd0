/*
 * Holds the buttons, texts and rows of the selection detail layout, all handed in through the
 * constructor. executeBindings defers to invalidateAll, which each subclass supplies, and initRoot
 * tags the roots through setRootTag after construction.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The binding of trail_selection_context_info: the selected section's trail and length, or the
 * selected waypoint's name, coordinates, elevation and time, and the three action buttons.
 */
public abstract class TrailContextInfoBinding extends BindingInflater {
    /**
     * The three action buttons, whose visibility is switched to match the selection.
     */
    public final Button actionButton;
    public final Button secondaryActionButton;
    public final Button trackActionButton;
    public final TextView distanceText;
    /**
     * Each text view comes with the row that holds it; callers show or hide the row as a whole.
     */
    public final View distanceRow;
    public final TextView trackNameText;
    public final View trackNameRow;
    public final TextView coordinatesText;
    public final View coordinatesRow;
    public final TextView elevationText;
    public final View elevationRow;
    public final TextView waypointNameText;
    public final View waypointNameRow;
    public final TextView timeText;
    public final View timeRow;

    public TrailContextInfoBinding(View root, Button actionButton, Button secondaryActionButton, Button trackActionButton,
            TextView distanceText, View distanceRow, TextView trackNameText, View trackNameRow, TextView coordinatesText,
            View coordinatesRow, TextView elevationText, View elevationRow, TextView waypointNameText,
            View waypointNameRow, TextView timeText, View timeRow) {
        super(null, root, 0);
        this.actionButton = actionButton;
        this.secondaryActionButton = secondaryActionButton;
        this.trackActionButton = trackActionButton;
        this.distanceText = distanceText;
        this.distanceRow = distanceRow;
        this.trackNameText = trackNameText;
        this.trackNameRow = trackNameRow;
        this.coordinatesText = coordinatesText;
        this.coordinatesRow = coordinatesRow;
        this.elevationText = elevationText;
        this.elevationRow = elevationRow;
        this.waypointNameText = waypointNameText;
        this.waypointNameRow = waypointNameRow;
        this.timeText = timeText;
        this.timeRow = timeRow;
    }

    /**
     * The constructor does not call setRootTag; this call does it with the views the layout was
     * inflated into.
     */
    public final void initRoot(View[] roots) {
        setRootTag(roots);
    }

    /** The layout has no variables: a rebind only clears the pending flags. */
    @Override
    public final void executeBindings() {
        invalidateAll();
    }

    /**
     * Supplied by a subclass; executeBindings calls it on every rebind.
     */
    public abstract void invalidateAll();
}
