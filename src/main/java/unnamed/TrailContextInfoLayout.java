package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The detail view of a selected trail section or waypoint in the context info panel.
 */
public final class TrailContextInfoLayout extends LinearLayout {
    public TrailContextInfoBinding binding;

    public TrailContextInfoLayout(Context context) {
        super(context);
    }

    /**
     * A section of a track that is no stored trail (the recorded one): its length only, and the
     * actions that need no trail.
     */
    public final void setUnmanagedTrackInfo(String distance) {
        binding.trackNameRow.setVisibility(View.GONE);
        binding.distanceText.setText(distance);
        binding.distanceRow.setVisibility(View.VISIBLE);
        binding.waypointNameRow.setVisibility(View.GONE);
        binding.coordinatesRow.setVisibility(View.GONE);
        binding.elevationRow.setVisibility(View.GONE);
        binding.timeRow.setVisibility(View.GONE);
        binding.trackActionButton.setVisibility(View.GONE);
        binding.actionButton.setVisibility(View.VISIBLE);
        binding.secondaryActionButton.setVisibility(View.VISIBLE);
    }
}
