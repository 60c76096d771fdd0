package unnamed;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * The length range of the trail list (kind 8): a move updates the label and reruns the search.
 */
public final class RangeChangeListener implements RangeSeekBar.OnRangeSeekBarChangeListener {
    public final TrailSelectionDialogFragment dialog;
    public final byte kind;

    public RangeChangeListener(TrailSelectionDialogFragment dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
        this.dialog.updateLengthLabel();
    }
}
