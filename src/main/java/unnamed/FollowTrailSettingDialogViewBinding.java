/*
 * Looks up the sixteen views of the follow-trail alert settings layout by id in one pass and keeps
 * each as a typed field. The ids form two runs of eight: the off-track route views in slots 1 to 8
 * and the waypoint views in slots 9 to 16, in the same order within each run. There are no layout
 * variables, so executeBindings does nothing and hasPendingBindings always returns false.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import mitador.hikingtrailhk.R;

/**
 * The binding of layout follow_trail_setting_dialog_view: the off-track and the waypoint alert
 * settings, each a switch with a layout of its distance, time and repeat spinners, vibrate and
 * sound check boxes and sound link.
 */
public final class FollowTrailSettingDialogViewBinding extends BindingInflater {
    /**
     * Shared by all instances and filled once by the static block, before any constructor reads
     * it.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Each slot number must match the array index the constructor casts. Adding a view needs
        // an entry here, a field, a cast and a larger array size.
        viewsWithIds.put(R.id.route_alert_switch, 1);
        viewsWithIds.put(R.id.route_settings_layout, 2);
        viewsWithIds.put(R.id.route_distance_spinner, 3);
        viewsWithIds.put(R.id.route_time_remaining_spinner, 4);
        viewsWithIds.put(R.id.route_delay_spinner, 5);
        viewsWithIds.put(R.id.route_vibrate_check_box, 6);
        viewsWithIds.put(R.id.route_sound_check_box, 7);
        viewsWithIds.put(R.id.route_sound_link, 8);
        viewsWithIds.put(R.id.waypoint_alert_switch, 9);
        viewsWithIds.put(R.id.waypoint_settings_layout, 10);
        viewsWithIds.put(R.id.waypoint_distance_spinner, 11);
        viewsWithIds.put(R.id.waypoint_time_remaining_spinner, 12);
        viewsWithIds.put(R.id.waypoint_delay_spinner, 13);
        viewsWithIds.put(R.id.waypoint_vibrate_check_box, 14);
        viewsWithIds.put(R.id.waypoint_sound_check_box, 15);
        viewsWithIds.put(R.id.waypoint_sound_link, 16);
    }

    public final Switch routeAlertSwitch;
    public final LinearLayout routeSettingsLayout;
    public final Spinner routeDistanceSpinner;
    public final Spinner routeTimeRemainingSpinner;
    public final Spinner routeDelaySpinner;
    public final CheckBox routeVibrateCheckBox;
    public final CheckBox routeSoundCheckBox;
    public final TextView routeSoundLink;
    public final Switch waypointAlertSwitch;
    public final LinearLayout waypointSettingsLayout;
    public final Spinner waypointDistanceSpinner;
    public final Spinner waypointTimeRemainingSpinner;
    public final Spinner waypointDelaySpinner;
    public final CheckBox waypointVibrateCheckBox;
    public final CheckBox waypointSoundCheckBox;
    public final TextView waypointSoundLink;

    public FollowTrailSettingDialogViewBinding(View root) {
        super(null, root, 0);
        // The array size of 17 is the highest slot (16) plus one, for the root in slot 0.
        Object[] views = mapBindings(root, 17, viewsWithIds);
        // Each cast relies on the view with that id having this type in the layout. A mismatch
        // throws ClassCastException when the binding is built.
        routeAlertSwitch = (Switch) views[1];
        routeSettingsLayout = (LinearLayout) views[2];
        routeDistanceSpinner = (Spinner) views[3];
        routeTimeRemainingSpinner = (Spinner) views[4];
        routeDelaySpinner = (Spinner) views[5];
        routeVibrateCheckBox = (CheckBox) views[6];
        routeSoundCheckBox = (CheckBox) views[7];
        routeSoundLink = (TextView) views[8];
        waypointAlertSwitch = (Switch) views[9];
        waypointSettingsLayout = (LinearLayout) views[10];
        waypointDistanceSpinner = (Spinner) views[11];
        waypointTimeRemainingSpinner = (Spinner) views[12];
        waypointDelaySpinner = (Spinner) views[13];
        waypointVibrateCheckBox = (CheckBox) views[14];
        waypointSoundCheckBox = (CheckBox) views[15];
        waypointSoundLink = (TextView) views[16];
        // Keeps this binding on the root view under the dataBinding tag key.
        root.setTag(R.id.dataBinding, this);
    }

    /**
     * Empty because no view in this layout is tied to a variable.
     */
    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
