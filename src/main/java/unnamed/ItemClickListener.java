package unnamed;

import android.graphics.Color;
import android.view.View;

/**
 * The colour button of a trail row: opens the colour dialog for the row's trail.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final TrailSelectionHolder holder;

    public ItemClickListener(TrailSelectionHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        TrailSelectionHolder holder = this.holder;
        TrailSelectionDialogFragment.TrailColorDialog colorDialog = new TrailSelectionDialogFragment.TrailColorDialog();
        colorDialog.arguments.putLong("trailId", holder.trail._id);
        colorDialog.arguments.putInt("oldColor", GeoUtils.matchesSimpleId(holder.trail.color) ? Color.parseColor(holder.trail.color) : Color.BLACK);
        colorDialog.show(holder.callbacks.fragment.getChildFragmentManager(), "trail_color");
    }
}
