/*
 * Each click builds a new symbol picker, passes it the color through its arguments and shows it as
 * a child fragment of the owner.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * Opens the symbol chooser of the waypoint dialog, drawn in the given color.
 */
public final class WaypointSymbolClickListener implements View.OnClickListener {
    public final RecordWaypointDialogFragment owner;
    public final int color;

    public WaypointSymbolClickListener(RecordWaypointDialogFragment owner, int color) {
        this.owner = owner;
        this.color = color;
    }

    @Override
    public final void onClick(View view) {
        // A fresh picker is made on every click. The color goes in the Bundle, so the fragment can
        // still read it if it is recreated.
        RecordWaypointDialogFragment.SymbolPickerFragment dialog = new RecordWaypointDialogFragment.SymbolPickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("color", color);
        dialog.setArguments(bundle);
        dialog.show(owner.getChildFragmentManager(), "choose_waypoint_icon");
    }
}
