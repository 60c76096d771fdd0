package unnamed;

import android.view.View;

/**
 * One listener class serves three dialog buttons: type 0 closes, 1 resets the chart, and any other
 * value sets its Y/X ratio to 1.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final byte actionType;
    public final ElevationProfileDialog owner;

    public ButtonClickListener(final ElevationProfileDialog owner, final byte actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        switch (actionType) {
            case 0:
                owner.dismiss();
                break;
            case 1:
                owner.binding.chart.resetView();
                break;
            default:
                owner.binding.chart.setYXRatio(1d);
        }
    }
}
