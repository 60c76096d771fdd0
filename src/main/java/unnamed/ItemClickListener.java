package unnamed;

import android.graphics.Color;
import android.view.View;

/**
 * A tap on a trail row's colour button opens the colour dialog for the row's trail; a tap on an
 * item of the context info panel selects it, or clears it when it is selected.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final TrailSelectionHolder holder;
    public final ItemSelectionManager manager;

    public ItemClickListener(TrailSelectionHolder holder) {
        this.holder = holder;
        this.manager = null;
    }

    public ItemClickListener(ItemSelectionManager manager) {
        this.holder = null;
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        if (manager != null) {
            manager.setSelectedItem(view, false);
            return;
        }
        TrailSelectionHolder holder = this.holder;
        TrailSelectionDialogFragment.TrailColorDialog colorDialog = new TrailSelectionDialogFragment.TrailColorDialog();
        colorDialog.arguments.putLong("trailId", holder.trail._id);
        colorDialog.arguments.putInt("oldColor", GeoUtils.matchesSimpleId(holder.trail.color) ? Color.parseColor(holder.trail.color) : Color.BLACK);
        colorDialog.show(holder.callbacks.fragment.getChildFragmentManager(), "trail_color");
    }
}
