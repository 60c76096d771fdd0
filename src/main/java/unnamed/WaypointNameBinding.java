package unnamed;

import android.view.View;
import android.widget.ImageButton;

import mitador.hikingtrailhk.ClearableEditText;

/**
 * The views of waypoint_metadata_edit_dialog_view that the waypoint dialog fills: the name and
 * the symbol button.
 */
public abstract class WaypointNameBinding extends BindingInflater {
    public final ImageButton iconImage;
    public final ClearableEditText nameText;

    public WaypointNameBinding(View root, ImageButton iconImage, ClearableEditText nameText) {
        super(null, root, 0);
        this.iconImage = iconImage;
        this.nameText = nameText;
    }

    /**
     * Clears the pending rebind; the layout has no variables to bind.
     */
    public abstract void invalidateAll();

    @Override
    public final void executeBindings() {
        invalidateAll();
    }
}
