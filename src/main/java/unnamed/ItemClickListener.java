package unnamed;

import android.graphics.Color;
import android.os.Bundle;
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
        Bundle arguments = new Bundle();
        arguments.putLong("trailId", holder.trail._id);
        arguments.putInt("oldColor", GeoUtils.matchesSimpleId(holder.trail.color) ? Color.parseColor(holder.trail.color) : Color.BLACK);
        colorDialog.setArguments(arguments);
        colorDialog.show(holder.callbacks.fragment.getChildFragmentManager(), "trail_color");
    }
}
