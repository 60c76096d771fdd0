package unnamed;

import android.content.Context;

import mitador.hikingtrailhk.R;

/**
 * An alert distance in metres, as a spinner shows it.
 */
public final class DistanceOption {
    public final int value;
    public final String label;

    public DistanceOption(Context context, int value) {
        this.value = value;
        this.label = context.getString(R.string.follow_trail_distance_option, value);
    }

    @Override
    public final String toString() {
        return label;
    }
}
