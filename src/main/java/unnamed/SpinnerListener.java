package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * The speed spinners of the elevation profile: type 0 sets the flat speed, 1 the climb speed.
 * The chosen speed is saved and the estimated time shown again.
 */
public final class SpinnerListener implements AdapterView.OnItemSelectedListener {
    public final byte type;
    public final ElevationProfileDialog dialog;

    public SpinnerListener(ElevationProfileDialog dialog, byte type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AlertSettings settings = dialog.appContext.settings;
        int value = ((SpeedOption) parent.getItemAtPosition(position)).value;
        if (type == 0 ? settings.flatSpeed != value : settings.climbSpeed != value) {
            if (type == 0) {
                settings.flatSpeed = value;
            } else {
                settings.climbSpeed = value;
            }
            settings.save();
        }
        dialog.updateEstimatedTime();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // A spinner with options always has one selected.
    }
}
