package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Kind 1: a spinner of the follow-trail alert settings changed, and the dialog saves the settings.
 */
public final class ItemSelectedHandler implements AdapterView.OnItemSelectedListener {
    public final FollowTrailSettingDialog dialog;
    public final byte kind;

    public ItemSelectedHandler(FollowTrailSettingDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        dialog.saveSettings();
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
