/*
 * Looks up the map activity's views once, in the constructor, and keeps them in final fields for
 * the activity to use. It binds no data, so both binding methods do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.maplibre.android.maps.MapView;

import mitador.hikingtrailhk.ContextInfoContainer;
import mitador.hikingtrailhk.EditTrailBar;
import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.StatusInfoContainer;

/**
 * The binding of the map activity's layout (activity_hiking_trail_map): its views by id.
 */
public final class ActivityLayoutViews extends BindingInflater {
    public final FrameLayout mapContainer;
    public final MapView mapView;
    public final View touchOverlay;
    public final LinearLayout topBar;
    public final EditTrailBar editToolbar;
    public final StatusInfoContainer statusInfoContainer;
    public final View editOverlay;
    public final LinearLayout controlPanel;
    public final ImageButton menuButton;
    public final ImageButton compassButton;
    public final TextView bearingText;
    public final ImageButton infoButton;
    public final FrameLayout overlayContainer;
    public final ContextInfoContainer contextInfoContainer;

    /**
     * Each findViewById runs once here; an id missing from root leaves its field null, and a view
     * of a different type than the field's throws ClassCastException at the assignment.
     */
    public ActivityLayoutViews(View root) {
        // The root is handed to BindingInflater along with null and 0.
        super(null, root, 0);
        mapContainer = root.findViewById(R.id.map_container);
        mapView = root.findViewById(R.id.map_view);
        touchOverlay = root.findViewById(R.id.edit_overlay);
        topBar = root.findViewById(R.id.top_bar);
        editToolbar = root.findViewById(R.id.edit_toolbar);
        statusInfoContainer = root.findViewById(R.id.status_info_container);
        editOverlay = root.findViewById(R.id.edit_overlay);
        controlPanel = root.findViewById(R.id.control_panel);
        menuButton = root.findViewById(R.id.menu_button);
        compassButton = root.findViewById(R.id.compass_button);
        bearingText = root.findViewById(R.id.bearing_text);
        infoButton = root.findViewById(R.id.info_button);
        overlayContainer = root.findViewById(R.id.overlay_container);
        contextInfoContainer = root.findViewById(R.id.context_info_container);
    }

    /** The layout binds no variables, so there is never anything to write. */
    @Override
    public final void executeBindings() {
    }

    /**
     * Returns false because executeBindings has nothing to write, so no change is ever pending.
     */
    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
