/*
 * Holds the views of the waypoint dialog layout for the dialog code to fill. The class is
 * abstract, so a subclass builds it by passing in the views found in the inflated root.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import mitador.hikingtrailhk.ClearableEditText;
import mitador.hikingtrailhk.R;

/**
 * The views of the waypoint dialog (record_waypoint_dialog_view).
 */
public abstract class WaypointDialogBinding extends BindingInflater {
    public static final int layoutId = R.layout.record_waypoint_dialog_view;

    /**
     * Each view field is final and set once in the constructor; callers change the views'
     * contents, never the references.
     */
    public final TextView altitudeText;
    public final ImageButton symbolImage;
    public final TextView coordinatesText;
    public final ClearableEditText nameText;
    public final TextView timeText;

    public WaypointDialogBinding(View root, TextView altitudeText, ImageButton symbolImage, TextView coordinatesText,
            ClearableEditText nameText, TextView timeText) {
        super(null, root, 0);
        this.altitudeText = altitudeText;
        this.symbolImage = symbolImage;
        this.coordinatesText = coordinatesText;
        this.nameText = nameText;
        this.timeText = timeText;
    }
}
