package unnamed;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

/**
 * The sound link of the follow-trail alert settings: it opens the ringtone picker on the current
 * sound. Kind 0 picks the off-track alarm (request 1), kind 1 the waypoint notification sound
 * (request 2); the dialog's onActivityResult stores the pick.
 */
public final class SoundLinkSpan extends URLSpan {
    public final FollowTrailSettingDialog dialog;
    public final Uri sound;
    public final byte kind;

    public SoundLinkSpan(FollowTrailSettingDialog dialog, URLSpan span, Uri sound, byte kind) {
        super(span.getURL());
        this.dialog = dialog;
        this.sound = sound;
        this.kind = kind;
    }

    @Override
    public final void onClick(View widget) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                kind == 0 ? RingtoneManager.TYPE_ALARM : RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, sound);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        dialog.startActivityForResult(intent, kind + 1);
    }
}
