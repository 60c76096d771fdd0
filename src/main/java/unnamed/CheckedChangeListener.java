package unnamed;

import android.widget.CompoundButton;

/**
 * The "shown" and "around the map area" filters of the trail list (kind 4): a change reruns the
 * search.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final TrailSelectionDialogFragment dialog;
    public final byte kind;

    public CheckedChangeListener(TrailSelectionDialogFragment dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.dialog.updateSearch(false);
    }
}
