package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * The category (kind 0) and region (kind 1) filters of the trail list: a new choice reruns the
 * search.
 */
public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final TrailSelectionDialogFragment dialog;
    public final byte kind;

    public SpinnerItemSelectedListener(TrailSelectionDialogFragment dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.dialog.updateSearch(false);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        this.dialog.updateSearch(false);
    }
}
