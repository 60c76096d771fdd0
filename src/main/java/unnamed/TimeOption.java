package unnamed;

import android.content.Context;

import mitador.hikingtrailhk.R;

/**
 * An alert time in seconds, as a spinner shows it.
 */
public final class TimeOption {
    public final int value;
    public final String label;

    public TimeOption(Context context, int value) {
        this.value = value;
        this.label = context.getString(R.string.follow_trail_time_option, value);
    }

    @Override
    public final String toString() {
        return label;
    }
}
