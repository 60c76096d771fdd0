package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;

/**
 * Kind 4: the map's info button, which shows where the map data comes from. Kind 13: a tap on an
 * item of the status panel (the owner is the StatusInfoController). Kind 14: the map search's
 * search button.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object owner;
    public final byte kind;

    public ClickListener(byte kind) {
        this(null, kind);
    }

    public ClickListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 14) {
            ((MapSearchController) owner).search(true);
            return;
        }
        if (kind == 13) {
            ((StatusInfoController) owner).onItemClicked(view);
            return;
        }
        HikingTrailMapActivity activity = HikingTrailMapActivity.instance;
        if (kind == 4 && activity != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.map_attribution)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
