package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

/**
 * The binding of layout follow_trail_status_info, the detail of the follow-trail status item: the
 * trail's name, the distance left and the status, and the alert settings, locate and stop buttons.
 */
public final class FollowTrailStatusInfoBinding extends BindingInflater {
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.status_title, 1);
        viewsWithIds.put(R.id.status_distance, 2);
        viewsWithIds.put(R.id.status_text, 3);
        viewsWithIds.put(R.id.alert_settings_button, 4);
        viewsWithIds.put(R.id.locate_button, 5);
        viewsWithIds.put(R.id.stop_button, 6);
    }

    public final TextView statusTitle;
    public final TextView statusDistance;
    public final TextView statusText;
    public final ImageButton alertSettingsButton;
    public final ImageButton locateButton;
    public final ImageButton stopButton;

    public FollowTrailStatusInfoBinding(View[] roots) {
        super(null, roots[0], 0);
        Object[] views = mapBindings(roots, 7, viewsWithIds);
        statusTitle = (TextView) views[1];
        statusDistance = (TextView) views[2];
        statusText = (TextView) views[3];
        alertSettingsButton = (ImageButton) views[4];
        locateButton = (ImageButton) views[5];
        stopButton = (ImageButton) views[6];
        setRootTag(roots);
    }

    /**
     * Shows the status. The title comes HTML-encoded. When the GPS is off, a tap on the status
     * opens the system's location settings.
     */
    public final void setStatus(String title, String distance, CharSequence status, boolean gpsDisabled) {
        statusTitle.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
        statusDistance.setText(distance);
        statusText.setText(status);
        statusText.setOnClickListener(gpsDisabled ? view -> view.getContext().startActivity(
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) : null);
        statusText.setClickable(gpsDisabled);
    }

    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
