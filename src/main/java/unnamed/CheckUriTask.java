package unnamed;

import mitador.hikingtrailhk.R;

/**
 * Checks that the server still serves a trail's link before it is shared. A link the server no
 * longer knows is offered for a new upload.
 */
public final class CheckUriTask extends ApiTask {
    public final ShareLinkDialogFragment.ShareLinkTask task;
    /** 0 when the server has the trail, otherwise the message to show. */
    public int errorResId;

    public CheckUriTask(ShareLinkDialogFragment.ShareLinkTask task) {
        this.task = task;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        errorResId = ApiHelper.getErrorMessage(super.request((String[]) params));
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        task.asyncTask = null;
        ShareLinkDialogFragment owner = task.owner;
        if (owner == null) {
            return;
        }
        if (owner.shareButton != null) {
            owner.shareButton.setEnabled(true);
        }
        if (errorResId == 0) {
            owner.shareLink();
        } else if (errorResId == R.string.api_not_found) {
            owner.dismissAllowingStateLoss();
            GeoUtils.showDialogFragment(UploadTrailFragment.newInstance(task.trail), "upload_anon", null, true);
        } else {
            GeoUtils.showAlertDialog(null, R.string.error, errorResId, false);
        }
    }
}
