package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Gives the share dialog's button its work once the dialog shows: a trail that this app uploaded
 * and may change is first checked on the server (CheckUriTask); any other link is shared at once.
 */
public final class ShareLinkShowListener implements DialogInterface.OnShowListener, View.OnClickListener {
    public final ShareLinkDialogFragment fragment;
    public final AlertDialog dialog;

    public ShareLinkShowListener(ShareLinkDialogFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ShareLinkDialogFragment.ShareLinkTask task = fragment.taskFragment;
        fragment.shareButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        fragment.shareButton.setOnClickListener(this);
        // A check that is still running after the dialog was made again keeps the button off.
        fragment.shareButton.setEnabled(task.asyncTask == null);
    }

    @Override
    public final void onClick(View view) {
        ShareLinkDialogFragment.ShareLinkTask task = fragment.taskFragment;
        String path = NavigationTask.toApiPath(task.trail.remoteUri);
        if (!task.anonymous && task.trail.isWritable && path != null) {
            fragment.shareButton.setEnabled(false);
            task.asyncTask = new CheckUriTask(task);
            task.asyncTask.execute(new String[]{path});
        } else {
            fragment.shareLink();
        }
    }
}
