package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The detail view of the trail editor's selection in the context info panel.
 */
public final class SelectionInfoLayout extends LinearLayout {
    public EditTrailSelectionContextInfoBinding binding;

    public SelectionInfoLayout(Context context) {
        super(context);
    }

    /**
     * Shows the selected track: its length, and the track buttons instead of the waypoint ones.
     */
    public final void setPathSegmentInfo(String length) {
        binding.labelRow.setVisibility(View.GONE);
        binding.coordinatesRow.setVisibility(View.GONE);
        binding.altitudeRow.setVisibility(View.GONE);
        binding.timeRow.setVisibility(View.GONE);
        binding.segmentInfoText.setText(length);
        binding.segmentInfoRow.setVisibility(View.VISIBLE);
        binding.trackPrimaryButton.setVisibility(View.VISIBLE);
        binding.trackSecondaryButton.setVisibility(View.VISIBLE);
        binding.waypointPrimaryButton.setVisibility(View.GONE);
        binding.waypointSecondaryButton.setVisibility(View.GONE);
    }
}
