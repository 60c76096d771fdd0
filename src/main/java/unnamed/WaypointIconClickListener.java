/*
 * Each click opens a new icon chooser dialog, with this listener's color stored in its arguments
 * under "color". The dialog is shown through the owner's child fragment manager under the tag
 * choose_waypoint_icon, so it belongs to the owner dialog.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * Opens the waypoint icon chooser for the given color.
 */
public final class WaypointIconClickListener implements View.OnClickListener {
    public final WaypointMetadataEditDialog owner;
    public final int color;

    public WaypointIconClickListener(WaypointMetadataEditDialog owner, int color) {
        this.owner = owner;
        this.color = color;
    }

    @Override
    public final void onClick(View view) {

        WaypointMetadataEditDialog.TitleInputHandler dialog = new WaypointMetadataEditDialog.TitleInputHandler();
        Bundle bundle = new Bundle();
        bundle.putInt("color", this.color );
        dialog.setArguments(bundle);
        dialog.show(owner.getChildFragmentManager(), "choose_waypoint_icon");
    }
}
