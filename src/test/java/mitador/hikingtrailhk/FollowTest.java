package mitador.hikingtrailhk;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.geometry.LatLng;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import mitador.hikingtrailhk.model.Trail;
import unnamed.AppContext;
import unnamed.BucketedLongMap;
import unnamed.CompassController;
import unnamed.FollowTrailAlertDialog;
import unnamed.FollowTrailSettingDialog;
import unnamed.FollowTrailStatusInfoBinding;
import unnamed.GeodesicLatLng;
import unnamed.LineGridIndex;
import unnamed.SoundLinkSpan;
import unnamed.TrailAlert;
import unnamed.TrailLayerBuilder;
import unnamed.TrailTracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Following a trail (J16), its alert settings (J17), my location and the compass (J29), and their rules. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {
    // Peak Circle Walk: its first track point is the waypoint Peak Tower; the middle point is on the
    // track and far from every waypoint; 0.01° north of it is off the track.
    private static final LatLng PEAK_TOWER = new LatLng(22.2712, 114.1498);
    private static final LatLng ON_TRACK = new LatLng(22.277, 114.1393);
    private static final LatLng OFF_TRACK = new LatLng(22.287, 114.1393);

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final Vibrator vibrator = (Vibrator) app.getSystemService(Vibrator.class);
    private AppContext state;
    private TrailTracker tracker;
    private double step;

    @Before
    public void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        state = MyApplication.appContext;
        tracker = state.followTrailTracker.trailTracker;
    }

    private HikingTrailMapActivity startAndDismissTheDataAlert() {
        HikingTrailMapActivity activity = AppRunner.start();
        // GeoUtils.computeGridInterval's multipliers are blanked: every start says the trail data
        // cannot be loaded (StartupTest).
        AppRunner.dialog(activity, "alert").dismiss();
        AppRunner.idle();
        return activity;
    }

    private Trail peakCircleWalk() {
        return state.trailDao.findAssetTrails().stream().filter(t -> t.name.equals("Peak Circle Walk")).findFirst().get();
    }

    /**
     * The app starts while Peak Circle Walk is followed (saved by the run before), and the map
     * screen's start resumes following it. The route index the tracker's loadRouteData builds
     * cannot be made (GeoUtils.computeGridInterval's multipliers are blanked), so the tracker holds
     * the trail, its data and an index over them (the app's LineGridIndex with 36" cells) from
     * before; the worker keeps them, as for a trail not changed since it was loaded.
     */
    private HikingTrailMapActivity startFollowingWithTheRouteIndex() throws Exception {
        AppRunner.start();
        AppRunner.close();
        state.settings.followingTrailId = peakCircleWalk()._id;
        state.settings.save();
        state = AppRunner.restartProcess();
        tracker = state.followTrailTracker.trailTracker;
        Trail trail = state.trailRepository.getTrail(state.settings.followingTrailId);
        tracker.trail = trail;
        tracker.routeData = state.trailRepository.readTrail(trail);
        LineGridIndex index = new LineGridIndex();
        index.grid = new BucketedLongMap(36);
        index.rebuild((List) tracker.routeData.tracks, (List) tracker.routeData.waypoints);
        tracker.routeChecker = index;
        HikingTrailMapActivity activity = startAndDismissTheDataAlert();
        assertTrue(AppRunner.await(() -> tracker.thread != null && state.followTrailTracker.statusInfoView != null));
        return activity;
    }

    /** A GPS fix (a new place each time, a hair apart), once the tracker's worker has handled it. */
    private void fix(LatLng place) {
        step += 1e-6;
        Location location = new Location("gps");
        location.setLatitude(place.getLatitude() + step);
        location.setLongitude(place.getLongitude());
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(state.locationManager).simulateLocation(location);
        AppRunner.idle();
        assertTrue(AppRunner.await(() -> {
            GeodesicLatLng at = tracker.currentLocation;
            return at != null && at.latitude == location.getLatitude() && tracker.thread.getState() == Thread.State.WAITING;
        }));
        AppRunner.idle();
    }

    private void later(int seconds) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
    }

    private String status() {
        return state.followTrailTracker.statusInfoView.getText().toString();
    }

    private String html(int id) {
        return Html.fromHtml(app.getString(id), 0).toString();
    }

    private FollowTrailAlertDialog alertDialog(HikingTrailMapActivity activity) {
        return (FollowTrailAlertDialog) AppRunner.dialog(activity, "follow_trail_alert");
    }

    // J16: a shown trail selected on the map, its "follow" button. The selection's two-finger snap
    // and the follow tracker's route index both need GeoUtils.computeGridInterval, whose
    // multipliers are blanked: the test selects the track as the snap would, and following stops
    // where the route index is built, with the app's error.
    @Test
    public void followFromTheTrailDetailStopsWhereTheRouteIndexNeedsTheBlankedGridInterval() {
        AppRunner.start();
        Trail trail = peakCircleWalk();
        trail.isShown = true;
        state.trailDao.save(trail);
        AppRunner.close();
        state = AppRunner.restartProcess();
        tracker = state.followTrailTracker.trailTracker;
        HikingTrailMapActivity activity = startAndDismissTheDataAlert();
        TrailLayerBuilder shown = (TrailLayerBuilder) state.trailRepository.sourcesById.get(trail.uri);
        state.trailRepository.layerSync.setTrackSelection(shown, null, null);

        state.trailRepository.layerSync.trackInfoLayout.binding.actionButton.performClick();
        assertTrue(AppRunner.await(() -> AppRunner.dialog(activity, "alert") != null));
        assertEquals(R.string.error_following_trail, AppRunner.dialog(activity, "alert").getArguments().getInt("message"));
        assertNull(state.settings.followingTrailId);
        assertEquals(-1, prefs.getLong("followingTrailId", 0));
        assertNull(tracker.thread);
        assertNull(state.followTrailTracker.statusInfoView);
    }

    // J17: the alert settings from the follow status item; a new process reads what they saved.
    @Test
    public void alertSettingsOpenFromTheFollowStatusAndANewProcessReadsThem() throws Exception {
        state.settings.maxFollowWaypointDistance = 25;
        HikingTrailMapActivity activity = startFollowingWithTheRouteIndex();
        ((FollowTrailStatusInfoBinding) state.followTrailTracker.statusInfoDetail.binding).alertSettingsButton.performClick();
        AppRunner.idle();
        FollowTrailSettingDialog dialog = (FollowTrailSettingDialog) AppRunner.dialog(activity, "follow_trail_setting");
        // 25 m is no option: the dialog shows and saves the first, 10 m
        assertEquals(10, state.settings.maxFollowWaypointDistance, 0);

        dialog.binding.routeDistanceSpinner.setSelection(4);
        dialog.binding.waypointDelaySpinner.setSelection(1);
        dialog.binding.routeTimeRemainingSpinner.setSelection(0);
        AppRunner.idle();
        dialog.binding.routeVibrateCheckBox.performClick();
        dialog.binding.waypointAlertSwitch.performClick();
        assertFalse(dialog.binding.waypointDistanceSpinner.isEnabled());
        Spanned link = (Spanned) dialog.binding.routeSoundLink.getText();
        link.getSpans(0, link.length(), SoundLinkSpan.class)[0].onClick(dialog.binding.routeSoundLink);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        assertEquals(RingtoneManager.TYPE_ALARM, picker.intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0));
        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        AppRunner.idle();
        dialog.dismiss();
        // waypoint alerts off: at a waypoint no alert is made, and the status tells of the track only
        fix(PEAK_TOWER);
        assertEquals(app.getString(R.string.following_trail_status_on_track),
                ((FollowTrailStatusInfoBinding) state.followTrailTracker.statusInfoDetail.binding).statusText.getText().toString());
        assertTrue(tracker.waypointAlerts.isEmpty());
        AppRunner.close();

        state = AppRunner.restartProcess();
        assertEquals(50, state.settings.maxFollowRouteDeviationDistance, 0);
        assertEquals(0, state.settings.followRouteDeviationAlertTime);
        assertEquals(10, state.settings.minFollowWaypointTime);
        assertEquals(10, state.settings.maxFollowWaypointDistance, 0);
        assertFalse(state.settings.followRouteDeviationVibrationFlag);
        assertFalse(state.settings.followWaypointFlag);
        assertTrue(state.settings.followRouteFlag);
        assertEquals(picked, state.settings.followRouteDeviationPlaySoundUri);
    }

    // J29: the compass button offers the GPS; turned on, it shows my location, locks the camera on
    // it, keeps the screen on, and turns with the phone's heading.
    @Test
    public void compassButtonTurnsOnTheGpsLocksTheCameraKeepsTheScreenOnAndShowsTheHeading() {
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf((SensorManager) app.getSystemService(SensorManager.class)).addSensor(rotation);
        HikingTrailMapActivity activity = startAndDismissTheDataAlert();
        CompassController compass = state.compassController;
        activity.binding.compassButton.performClick();
        assertEquals(app.getString(R.string.my_location_turn_on_gps) + "?", compass.statusView.getText().toString());

        compass.statusDetail.turnOnGpsButton.performClick();
        AppRunner.idle();
        assertTrue(prefs.getBoolean("isGpsStarted", false));
        assertTrue(activity.binding.compassButton.isSelected());
        Location location = new Location("gps");
        location.setLatitude(22.28);
        location.setLongitude(114.16);
        location.setAccuracy(8);
        shadowOf(state.locationManager).simulateLocation(location);
        AppRunner.idle();
        assertEquals(app.getString(R.string.my_location) + " ±8 m", compass.statusView.getText().toString());

        activity.binding.compassButton.performClick();
        assertTrue(activity.binding.compassButton.isActivated());
        LatLng camera = activity.binding.mapView.mapLibreMap.getCameraPosition().target;
        assertEquals(22.28, camera.getLatitude(), 1e-9);
        assertEquals(114.16, camera.getLongitude(), 1e-9);

        compass.statusDetail.keepScreenOnButton.performClick();
        assertTrue(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        assertEquals(View.VISIBLE, compass.statusDetail.letScreenOffButton.getVisibility());

        // the phone turned 90° to the west (a rotation vector about the up axis): heading 270°
        float half = (float) Math.toRadians(45);
        shadowOf((SensorManager) app.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(rotation)
                        .setValues(new float[] {0, 0, (float) Math.sin(half), (float) Math.cos(half)}).build());
        AppRunner.idle();
        assertEquals(Integer.valueOf(270), compass.roundedHeading);
        assertEquals(-270f, activity.binding.compassButton.getRotation(), 0);
    }

    @Test
    public void gpsChoicesAndTheCompassCalibrationDialog() {
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        SensorManager sensors = (SensorManager) app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(rotation);
        HikingTrailMapActivity activity = startAndDismissTheDataAlert();
        CompassController compass = state.compassController;
        // cancel leaves the GPS off and takes the offer away
        activity.binding.compassButton.performClick();
        compass.statusDetail.cancelButton.performClick();
        assertFalse(state.settings.gpsStarted);
        assertNull(compass.statusView);

        activity.binding.compassButton.performClick();
        compass.statusDetail.turnOnGpsButton.performClick();
        AppRunner.idle();
        // a poor accuracy of the heading sensor asks for a calibration; a good one closes it
        for (SensorEventListener listener : shadowOf(sensors).getListeners()) {
            listener.onAccuracyChanged(rotation, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        }
        AppRunner.idle();
        assertNotNull(AppRunner.dialog(activity, "compass_calibration"));
        for (SensorEventListener listener : shadowOf(sensors).getListeners()) {
            listener.onAccuracyChanged(rotation, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        }
        AppRunner.idle();
        assertNull(AppRunner.dialog(activity, "compass_calibration"));

        // turning the GPS off unlocks the camera, lets the screen turn off and stops the sensors
        activity.binding.compassButton.performClick();
        compass.statusDetail.keepScreenOnButton.performClick();
        compass.statusDetail.turnOffGpsButton.performClick();
        AppRunner.idle();
        assertFalse(shadowOf(activity.getWindow()).getFlag(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        assertFalse(prefs.getBoolean("isGpsStarted", true));
        assertFalse(prefs.getBoolean("isGpsLocked", true));
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        // a location permission refused turns the GPS off again
        state.settings.gpsStarted = true;
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        compass.update(true);
        assertFalse(state.settings.gpsStarted);
    }

    @Test
    public void offTrackAlertRingsAfterTheDeviationTimeUntilTheUserAcknowledgesIt() throws Exception {
        HikingTrailMapActivity activity = startFollowingWithTheRouteIndex();
        fix(ON_TRACK);
        assertNull(tracker.trailAlert);
        assertEquals(app.getString(R.string.following_trail_status_normal), status());

        fix(OFF_TRACK);
        TrailAlert alert = tracker.trailAlert;
        assertEquals(0, alert.state);
        assertEquals(html(R.string.following_trail_status_off_track), status());
        later(4);
        fix(OFF_TRACK);
        assertFalse(tracker.routeAlertActive);
        assertNull(alertDialog(activity));

        // after the deviation time (5 s): the alarm pattern and the dialog in front
        later(1);
        fix(OFF_TRACK);
        assertTrue(AppRunner.await(() -> alertDialog(activity) != null));
        assertEquals(1, alert.state);
        assertArrayEquals(TrailTracker.ALARM_VIBRATE_PATTERN, shadowOf(vibrator).getPattern());
        assertEquals(app.getString(R.string.follow_trail_alert_off_track), alertDialog(activity).binding.alertMessage.getText().toString());

        ((AlertDialog) alertDialog(activity).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.await(() -> !tracker.routeAlertActive && alert.state == 2));
        assertTrue(shadowOf(vibrator).isCancelled());
        later(10);
        fix(OFF_TRACK);
        assertNull(alertDialog(activity));
        assertEquals(2, alert.state);

        fix(ON_TRACK);
        assertNull(tracker.trailAlert);

        // the fix is lost (no satellite is used in it): the position goes until the next fix
        shadowOf(state.locationManager).simulateGnssStatus(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 30, 40, 90, true, true, false, false, 0, false, 0).build());
        assertTrue(AppRunner.await(() -> tracker.currentLocation == null));
        assertEquals(app.getString(R.string.following_trail_status_waiting_for_position),
                ((FollowTrailStatusInfoBinding) state.followTrailTracker.statusInfoDetail.binding).statusText.getText().toString());

        // the status item's stop button ends following
        ((FollowTrailStatusInfoBinding) state.followTrailTracker.statusInfoDetail.binding).stopButton.performClick();
        assertTrue(AppRunner.await(() -> tracker.thread == null && state.followTrailTracker.statusInfoView == null));
        assertEquals(-1, prefs.getLong("followingTrailId", 0));
        assertFalse(state.followTrailTracker.locationUpdatesRequested);
    }

    @Test
    public void nearAWaypointTheAlertRingsAfterTheWaypointTimeAndFallsSilentAfterTheAlertTime() throws Exception {
        HikingTrailMapActivity activity = startFollowingWithTheRouteIndex();
        fix(PEAK_TOWER);
        TrailAlert alert = (TrailAlert) tracker.waypointAlerts.values().iterator().next();
        assertEquals(html(R.string.following_trail_status_near_waypoint), status());
        later(5);
        fix(PEAK_TOWER);
        assertTrue(AppRunner.await(() -> alertDialog(activity) != null));
        assertTrue(tracker.waypointAlertActive);
        assertArrayEquals(TrailTracker.SHORT_VIBRATE_PATTERN, shadowOf(vibrator).getPattern());
        assertEquals(app.getString(R.string.follow_trail_alert_near_waypoint), alertDialog(activity).binding.alertMessage.getText().toString());

        // the alert timer looks at it every second: it rings for the alert time (10 s), then
        // falls silent while the walker stands still
        later(9);
        Thread.sleep(1500);
        AppRunner.idle();
        assertEquals(1, alert.state);
        later(1);
        assertTrue(AppRunner.await(() -> alertDialog(activity) == null));
        assertEquals(2, alert.state);
        assertFalse(tracker.waypointAlertActive);
    }

    // J16 in the background: the alert is a notification; its tap opens StopAlertActivity, which
    // acknowledges the alert and reopens the app.
    @Test
    public void inTheBackgroundTheAlertIsANotificationThatStopsItAndReopensTheApp() throws Exception {
        startFollowingWithTheRouteIndex();
        fix(ON_TRACK);
        AppRunner.close();
        assertTrue(AppRunner.await(() -> !state.lifecycleTracker.resumed));
        fix(OFF_TRACK);
        later(5);
        fix(OFF_TRACK);
        assertTrue(AppRunner.await(() -> tracker.routeAlertActive));
        Notification notification = shadowOf(state.notificationManager).getNotification(R.id.route_alert_notification);
        assertEquals(app.getString(R.string.follow_trail_alert_off_track),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notification.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(StopAlertActivity.class.getName(), tapped.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(StopAlertActivity.class, tapped).setup().get().isFinishing());
        assertTrue(AppRunner.await(() -> !tracker.routeAlertActive && tracker.trailAlert.state == 2));
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        AppRunner.start();
        assertNull(shadowOf(state.notificationManager).getNotification(R.id.route_alert_notification));
    }
}
