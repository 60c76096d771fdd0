package unnamed;

import android.content.Intent;
import android.net.Uri;

/**
 * Tells that the server needs a newer app; OK opens the app's page in the store.
 */
public class UpdateAppDialog extends BaseDialogFragment {
    @Override
    public final void onConfirm() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GeoUtils.getAppLink(appContext))));
        } catch (Throwable e) {
            Logger2.e("Exception caught", e);
        }
    }
}
