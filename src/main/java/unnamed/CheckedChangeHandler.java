package unnamed;

import android.widget.CompoundButton;

/**
 * Kind 1: a switch or check box of the follow-trail alert settings changed, and the dialog saves
 * the settings.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final FollowTrailSettingDialog dialog;
    public final byte kind;

    public CheckedChangeHandler(FollowTrailSettingDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        dialog.saveSettings();
    }
}
