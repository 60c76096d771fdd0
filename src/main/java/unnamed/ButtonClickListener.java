package unnamed;

import android.view.View;

/**
 * One listener class serves the dialog buttons: for the elevation profile, type 0 closes, 1 resets
 * the chart, and any other value sets its Y/X ratio to 1; for the trail list, type 3 closes and 4
 * clears the filters.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final byte actionType;
    public final Object owner;

    public ButtonClickListener(final Object owner, final byte actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        switch (actionType) {
            case 0:
                ((ElevationProfileDialog) owner).dismiss();
                break;
            case 1:
                ((ElevationProfileDialog) owner).binding.chart.resetVisibleRange();
                break;
            case 3:
                ((TrailSelectionDialogFragment) owner).dismiss();
                break;
            case 4:
                ((TrailSelectionDialogFragment) owner).clearFilters();
                break;
            default:
                ((ElevationProfileDialog) owner).binding.chart.setYXRatio(1d);
        }
    }
}
