package unnamed;

import android.content.Intent;
import android.net.Uri;

import mitador.hikingtrailhk.R;

/**
 * Downloads the trail of a trail link (hikingtrailhk:/trails/ID) with TrailDataTask.
 */
public final class NavigationTask {
    public AppContext components;

    /** The server path of a trail link, or null when it is not one. */
    public static String toApiPath(String link) {
        String path = link == null ? null : Uri.parse(link).getPath();
        return path != null && path.startsWith("/trails/") ? "/api" + path : null;
    }

    public final void execute(Intent[] intents) {
        for (Intent intent : intents) {
            String path = toApiPath(intent.getDataString());
            if (path == null) {
                GeoUtils.showAlertDialog(null, R.string.error, R.string.import_error, false);
            } else {
                new TrailDataTask(components).execute(new String[]{path});
            }
        }
    }
}
