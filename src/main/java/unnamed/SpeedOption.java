package unnamed;

import android.content.Context;

import mitador.hikingtrailhk.R;

/**
 * A speed in metres per hour as a spinner shows it: a flat speed in km/h, a climb speed in m/h.
 */
public final class SpeedOption {
    public final int value;
    public final String label;

    public SpeedOption(Context context, int value, boolean flat) {
        this.value = value;
        this.label = flat ? context.getString(R.string.flat_speed_option, value / 1000)
                : context.getString(R.string.climb_speed_option, value);
    }

    @Override
    public final String toString() {
        return label;
    }
}
