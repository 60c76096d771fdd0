/*
 * Robolectric tests that drive the record panel of the map screen and feed it GPS fixes through
 * the shadow LocationManager, then check the recorder's segments, the map's GeoJSON sources, the
 * log file's size and contents, dialogs, trial counters, the location service and the keep-alive
 * receiver. openRecorder starts the app and fills the activity, state and recording fields, which
 * recorder(), sourceFeature and selectRecordedTrack read, so it must run before them and again
 * after each restartProcess. Each fix advances the shared time counter, so fixes arrive in order
 * and 10 s apart unless given another gap. bytes() gives the log length that the checks expect
 * after each save.
 */
package mitador.hikingtrailhk;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.LineString;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import mitador.hikingtrailhk.model.Trail;
import unnamed.AlertSettings;
import unnamed.AppContext;
import unnamed.GeodesicLatLng;
import unnamed.IndexedPoint;
import unnamed.LayerId;
import unnamed.MediaControlsHolder;
import unnamed.Model;
import unnamed.PathSegment2;
import unnamed.PurchaseDialog;
import unnamed.RecordWaypointDialog;
import unnamed.RecordedValuesController;
import unnamed.RecordingController;
import unnamed.SaveLogDialog;
import unnamed.SpanClickListener;
import unnamed.TrackRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Track recording (J12–J15, J34, J36) and the rules it rests on: the recorder's filters, the trial days, the save limit. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /** A fix 0.0003° of latitude north of another is 33.4 m away. */
    private static final double STEP = 0.0003;
    /**
     * The base position; fixes keep this longitude and step north from this latitude.
     */
    private static final double LAT = 22.2700;
    private static final double LON = 114.1500;

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    /**
     * The recorder's log in the app's files directory; its byte length is checked against bytes().
     */
    private final File log = new File(app.getFilesDir(), "record.log");
    private HikingTrailMapActivity activity;
    private AppContext state;
    private RecordingController recording;
    /**
     * Simulated clock in epoch millis. location() adds the gap before stamping, so the first fix
     * from fix() is at 1_700_000_010_000 with elapsed realtime 10_000_000_000 ns.
     */
    private long time = 1_700_000_000_000L;

    /**
     * Starts the app and opens the record panel from the main menu.
     */
    private MediaControlsHolder openRecorder() {
        // Location and notification permissions are granted before the app starts, so they are
        // already held when the recorder asks for GPS updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        activity = AppRunner.start();
        // An alert may or may not show at start, so it is dismissed only when present.
        DialogFragment alert = AppRunner.dialog(activity, "alert");
        if (alert != null) {
            alert.dismiss();
        }
        // Fresh references each call, because a restarted process brings a new activity and app
        // state.
        state = activity.appComponent;
        recording = state.recordingController;
        activity.binding.menuButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the record item, as a tap on the shown menu
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.record_menu_item));
        String loading = app.getString(R.string.record_status_loading);
        // Waits until the panel exists and its title has left the loading status, so callers see a
        // settled status.
        assertTrue(AppRunner.await(() -> recording.statusPanel != null
                && !loading.equals(text(recording.statusPanel.views.titleView))));
        return recording.statusPanel.views;
    }

    private static void tap(View button) {
        // A click on a hidden button would still run its listener, so visibility is checked first.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        AppRunner.idle();
    }

    private static void ok(DialogFragment dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    private void awaitTitle(MediaControlsHolder panel, int status) {
        String title = app.getString(status);
        // On timeout the failure message shows the title that was there instead.
        assertTrue(text(panel.titleView), AppRunner.await(() -> title.equals(text(panel.titleView))));
    }

    private Location location(double lat, double lon, long later, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(time += later);
        location.setElapsedRealtimeNanos((time - 1_700_000_000_000L) * 1_000_000);
        // Zero or less leaves the accuracy unset, so the fix reports none; the filters test relies
        // on this.
        if (accuracy > 0) {
            location.setAccuracy(accuracy);
        }
        return location;
    }

    /** The GPS reports a fix 10 s after the last one. */
    private Location fix(double lat) {
        Location location = location(lat, LON, 10000, 5);
        shadowOf(gps).simulateLocation(location);
        // Idling lets the listeners the fix posted on the main thread run before the caller checks
        // anything.
        AppRunner.idle();
        return location;
    }

    private TrackRecorder recorder() {
        // Casts the recording state; this fails if the state is not a TrackRecorder at that
        // moment.
        return (TrackRecorder) recording.recordingState.state;
    }

    private int recorded() {
        // Points are summed over every segment, so a segment break adds no count.
        int points = 0;
        for (PathSegment2 segment : recorder().state.iconItems) {
            points += segment.points.size();
        }
        return points;
    }

    private void awaitRecorded(int points) {
        assertTrue("recorded " + recorded(), AppRunner.await(() -> recorded() == points));
    }

    /** Starts recording and records fixes 33.4 m apart, north from LAT. */
    private MediaControlsHolder record(int fixes) {
        MediaControlsHolder panel = openRecorder();
        // The previous button starts recording from the tap-to-start status.
        tap(panel.previousButton);
        for (int i = 0; i < fixes; i++) {
            fix(LAT + i * STEP);
        }
        awaitRecorded(fixes);
        return panel;
    }

    private Feature sourceFeature(LayerId layer) {
        // The recorder keeps one source per layer; the feature checked is the only one in it.
        GeoJsonSource source = recorder().state.iconMap.get(layer);
        // the source is the style's, so the map shows it
        assertEquals(source, activity.binding.mapView.mapLibreMap.getStyle().getSource(source.getId()));
        List<Feature> features = source.querySourceFeatures(null);
        assertEquals(1, features.size());
        return features.get(0);
    }

    private static int bytes(int breaks, int points) {
        // Each break takes 1 byte and each point 1+8+8+8+1+8 = 34 bytes, so bytes(1, 4) = 137 and
        // bytes(3, 4) = 139.
        return breaks + points * (1 + 8 + 8 + 8 + 1 + 8);
    }

    // J12
    @Test
    public void recordATrackFromTheRecordPanel() throws Exception {
        MediaControlsHolder panel = openRecorder();
        assertEquals(app.getString(R.string.record_status_tap_to_start), text(panel.titleView));
        tap(panel.previousButton);
        assertEquals(app.getString(R.string.record_status_waiting_for_position), text(panel.titleView));
        for (int i = 0; i < 4; i++) {
            fix(LAT + i * STEP);
        }
        awaitRecorded(4);
        assertEquals(app.getString(R.string.record_status_recording), text(panel.titleView));
        // length / duration; the duration's format string is BLANKED (GeoUtils.formatDuration)
        assertEquals("100 m / ", text(recording.statusView));
        // One line string holds all four fixes.
        assertEquals(4, ((LineString) sourceFeature(LayerId.normalTrack).geometry()).coordinates().size());
        // the fixes wait in a batch (saved every 30 s)
        assertFalse(log.exists());

        // stop logging: the GPS is let go and the batch is saved
        tap(panel.nextButton);
        // Stopping clears the recording flag and removes every GPS listener.
        assertFalse(state.settings.recordingTrack);
        assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
        assertEquals(app.getString(R.string.record_status_tap_to_continue), text(panel.titleView));
        // The stop saves the batch: one break and four points, 137 bytes.
        assertTrue(AppRunner.await(() -> log.length() == bytes(1, 4)));

        // closing the panel keeps the record for the next time it opens
        tap(panel.backButton);
        assertNull(recording.statusPanel);
        // Closing clears the opened flag, yet the record itself survives the restart below.
        assertFalse(state.settings.recorderOpened);
        AppRunner.close();
        AppRunner.restartProcess();
        panel = openRecorder();
        awaitRecorded(4);
        assertEquals(app.getString(R.string.record_status_tap_to_continue), text(panel.titleView));
        // distanceAccum multiplied by 6371009 m gives metres: three gaps of 33.36 m add up to
        // 100.1 m.
        assertEquals(100.1, recorder().distanceAccum * 6371009, 0.1);

        // a process killed while saving leaves an entry cut short: it is cut off the log, so what
        // is recorded next is read back after the last whole entry
        AppRunner.close();
        // Three extra bytes, fewer than a whole 34-byte point entry.
        Files.write(log.toPath(), new byte[]{1, 0x40, 0x36}, java.nio.file.StandardOpenOption.APPEND);
        AppRunner.restartProcess();
        panel = openRecorder();
        awaitRecorded(4);
        // On reading the log back, the partial entry is cut off and the length is 137 again.
        assertEquals(bytes(1, 4), log.length());
        // The forward button resumes recording from the tap-to-continue status.
        tap(panel.forwardButton);
        fix(LAT + 4 * STEP);
        awaitRecorded(5);
        tap(panel.nextButton);
        assertTrue(AppRunner.await(() -> log.length() > bytes(1, 4)));
        AppRunner.close();
        AppRunner.restartProcess();
        openRecorder();
        awaitRecorded(5);
        List<PathSegment2> segments = recorder().state.iconItems;
        List<GeodesicLatLng> last = segments.get(segments.size() - 1).points;
        // The fix logged after the cut is the last point read back, so new entries were appended
        // after the last whole one.
        assertEquals(LAT + 4 * STEP, last.get(last.size() - 1).latitude, 1e-9);
    }

    // J13
    @Test
    public void addAWaypointWhileRecording() throws Exception {
        MediaControlsHolder panel = record(2);
        tap(panel.saveButton);
        RecordWaypointDialog dialog = (RecordWaypointDialog) AppRunner.dialog(activity, "add_waypoint");
        // the dialog follows the GPS
        Location spring = fix(LAT + 2 * STEP);
        // The dialog's time is the newest fix's time, shown in local time.
        assertEquals(unnamed.GeoUtils.formatLocalTime(spring.getTime()), text(dialog.binding.timeText));
        dialog.binding.nameText.setText("Spring");
        ok(dialog);

        assertTrue(AppRunner.await(() -> recorder().state.labelItems.size() == 1));
        IndexedPoint waypoint = recorder().state.labelItems.get(0);
        // The waypoint takes the name typed in the dialog and the position and time of the fix it
        // showed.
        assertEquals("Spring", waypoint.name);
        assertEquals(spring.getTime(), waypoint.point.time);
        assertEquals(LAT + 2 * STEP, waypoint.point.latitude, 1e-9);
        assertEquals("Spring", sourceFeature(LayerId.normalWaypoint).getStringProperty("name"));
        // a waypoint ends the batch: the log holds the points and the waypoint
        assertTrue(AppRunner.await(() -> new String(read(), StandardCharsets.ISO_8859_1).contains("Spring")));
    }

    private byte[] read() {
        try {
            // ISO-8859-1 maps each byte to one char, so an ASCII name in the log shows up in the
            // decoded text.
            return log.exists() ? Files.readAllBytes(log.toPath()) : new byte[0];
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    // J13's errors: a waypoint needs a position, and a new one
    @Test
    public void aWaypointNeedsANewPosition() {
        MediaControlsHolder panel = openRecorder();
        tap(panel.previousButton);
        tap(panel.saveButton);
        // Before any fix arrives, the save button shows the no-position error instead of the
        // waypoint dialog.
        assertEquals(R.string.recorder_error_no_position_info, AppRunner.dialog(activity, "alert").getArguments().getInt("message"));
        AppRunner.dialog(activity, "alert").dismiss();

        fix(LAT);
        tap(panel.saveButton);
        ok(AppRunner.dialog(activity, "add_waypoint"));
        // After the waypoint is logged, maxTimestamp equals the last fix's time.
        assertTrue(AppRunner.await(() -> recorder().maxTimestamp == time));
        // With no newer fix since the waypoint, a second tap is refused and no new dialog opens.
        tap(panel.saveButton);
        assertEquals(R.string.recorder_error_logged_waypoint_already,
                AppRunner.dialog(activity, "alert").getArguments().getInt("message"));
        assertNull(AppRunner.dialog(activity, "add_waypoint"));
    }

    // J14
    @Test
    public void saveAndClearTheRecordedLog() throws Exception {
        // record() gives its first fix time + 10000, and the default trail name is built from that
        // time.
        long start = time + 10000;
        MediaControlsHolder panel = record(4);
        tap(panel.nextButton);
        tap(panel.closeButton);
        SaveLogDialog dialog = (SaveLogDialog) AppRunner.dialog(activity, "save_log");
        assertEquals(new SimpleDateFormat("'Record 'yyyy-MM-dd HH.mm").format(new Date(start)),
                text(dialog.binding.trailNameEditText));
        // Four fixes three steps apart: 100 m.
        assertEquals("100 m", text(dialog.binding.trailLength));
        dialog.binding.trailNameEditText.setText("Peak walk");
        dialog.binding.clearRecordCheckBox.setChecked(true);
        ok(dialog);

        assertTrue(AppRunner.await(() -> state.trailDao.findLastAccessed() != null
                && "Peak walk".equals(state.trailDao.findLastAccessed().name)));
        Trail trail = state.trailDao.findLastAccessed();
        // readTrail's tracks are cast to a raw List; each element is a PathSegment2.
        List tracks = (List) state.trailRepository.readTrail(trail).tracks;
        assertEquals(1, tracks.size());
        assertEquals(4, ((PathSegment2) tracks.get(0)).points.size());
        assertEquals(100.1, trail.length, 0.1);
        assertTrue(trail.isShown);
        // BLANKED GeoUtils.formatColor: the new trail's colour is empty, and the refresh of the
        // map's trails that the save starts fails on it (Color.parseColor on its thread)
        assertEquals("", trail.color);
        // the map moves to the new trail
        assertTrue(AppRunner.await(() -> Math.abs(activity.binding.mapView.mapLibreMap.getCameraPosition().target.getLatitude()
                - (LAT + 1.5 * STEP)) < 1e-6));
        // cleared once saved
        awaitRecorded(0);
        // Once saved with clear checked, the recorder empties and the log file is deleted.
        assertTrue(AppRunner.await(() -> !log.exists()));
        awaitTitle(panel, R.string.record_status_tap_to_start);

        // clear: asked first
        tap(panel.previousButton);
        fix(LAT);
        awaitRecorded(1);
        tap(panel.nextButton);
        // The primary button clears the log only after the clear_log dialog is confirmed.
        tap(panel.primaryButton);
        ok(AppRunner.dialog(activity, "clear_log"));
        awaitRecorded(0);
        assertEquals(app.getString(R.string.record_status_tap_to_start), text(panel.titleView));
    }

    /** Two fingers on the recorded track at two fixes select the part between them. */
    private RecordedValuesController selectRecordedTrack(int from, int to) {
        org.maplibre.android.maps.Projection projection = activity.binding.mapView.mapLibreMap.getProjection();
        // The two fixes' screen points are where the two fingers land.
        PointF a = projection.toScreenLocation(new LatLng(LAT + from * STEP, LON));
        PointF b = projection.toScreenLocation(new LatLng(LAT + to * STEP, LON));
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The first pointer keeps id 0 from its default; the second needs its own id.
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = a.x;
        at[0].y = a.y;
        at[1].x = b.x;
        at[1].y = b.y;
        View map = activity.binding.mapView;
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The pointer index sits in the action's upper bits, so 1 << ACTION_POINTER_INDEX_SHIFT
        // marks the second finger going down.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // Down, second finger down, second finger up, up: a two-finger tap with no movement.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        AppRunner.idle();
        // The repository's encoder delegate holds the values panel that the selection opened.
        RecordedValuesController values = (RecordedValuesController) state.trailRepository.encoder.delegate;
        assertNotNull(values.infoView);
        return values;
    }

    private static long today() {
        long now = System.currentTimeMillis();
        // Adding the zone offset before dividing by 86,400,000 ms gives the local day number, so a
        // day changes at local midnight.
        return (now + TimeZone.getDefault().getOffset(now)) / 86400000L;
    }

    // J15
    @Test
    public void valuesPanelShowsTheElevationChartOfTheSelectedPart() {
        record(5);
        RecordedValuesController values = selectRecordedTrack(1, 4);
        // The first day of the trial is counted at once, leaving 7 days.
        assertEquals(app.getString(R.string.trial_num_of_days_left, 7), text(values.infoView.binding.trialText));
        assertEquals(1, state.settings.routePadNumOfDaysTried);
        assertEquals(today(), state.settings.routePadLastTriedDate);
        // the chart shows once the panel is expanded
        tap(values.itemView);
        assertTrue(AppRunner.await(() -> values.lastDistance > 0));
        // Fixes 1 to 4 are three steps apart: 3 × 33.36 m.
        assertEquals(3 * 33.36, values.lastDistance, 0.1);
    }

    // J15's trial: each day the panel shows counts once; after seven days only the link to unlock shows
    @Test
    public void trialDaysCountOnceADayAndThenEnd() {
        record(5);
        AlertSettings settings = state.settings;
        settings.routePadNumOfDaysTried = 6;
        // Six days tried, the last one three days ago; opening the panel today counts a seventh,
        // the last day.
        settings.routePadLastTriedDate = today() - 3;
        RecordedValuesController values = selectRecordedTrack(1, 4);
        assertEquals(app.getString(R.string.trial_last_day), text(values.infoView.binding.trialText));
        tap(values.itemView);
        // Two more taps on the same day do not count again: the count stays 7.
        tap(values.itemView);
        assertEquals(7, settings.routePadNumOfDaysTried);
        assertEquals(View.VISIBLE, values.infoView.binding.purchaseView.getVisibility());

        // the next day
        settings.routePadLastTriedDate = today() - 1;
        tap(values.itemView);
        assertEquals(8, settings.routePadNumOfDaysTried);
        assertFalse(values.chartVisible);
        assertEquals(View.GONE, values.infoView.binding.purchaseView.getVisibility());
        CharSequence unlock = values.infoView.binding.trialText.getText();
        assertTrue(unlock.toString(), unlock.toString().startsWith("The trial has ended."));
        // The unlock text carries clickable spans; the first one opens the purchase dialog.
        SpanClickListener[] links = ((Spanned) unlock).getSpans(0, unlock.length(), SpanClickListener.class);
        links[0].onClick(values.infoView.binding.trialText);
        AppRunner.idle();
        assertTrue(AppRunner.dialog(activity, "purchase") instanceof PurchaseDialog);

        // only a purchase lifts the trial (set here by the test itself: the app stays unpaid)
        state.billingManager.hasOneTimePurchase = true;
        state.billingManager.notifyListeners();
        assertTrue(values.chartVisible);
        assertEquals("", text(values.infoView.binding.trialText));
        // The purchase lifts the trial but leaves the day count as it was.
        assertEquals(8, settings.routePadNumOfDaysTried);
    }

    // J34
    @Test
    public void locationServiceShowsTheOngoingNotificationWhileRecording() {
        MediaControlsHolder panel = record(1);
        // Starting to record asks for the location service.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records a started service, so the service is created and started here
        // by hand.
        LocationService service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(R.id.location_service_ongoing_notification, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(app.getString(R.string.recording_notification_message), shadowOf(notification).getContentText());
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), open.getComponent().getClassName());

        tap(panel.nextButton);
        // Stopping the recording stops the service.
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    // J36: on Android 12 and later (Robolectric runs 35) no alarm is set; the receiver does the
    // alarm's work when it is sent: it applies the fixes the recorder took while the map was hidden
    @Test
    public void keepAliveDoesTheRecordersWorkWhileTheMapIsHidden() {
        record(2);
        // The keep-alive scheduler was asked once, but the alarm manager holds no alarm.
        assertEquals(1, state.keepAliveScheduler.count);
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        AppRunner.map.pause().stop();
        AppRunner.idle();
        // With the map stopped, the recording controller turns inactive.
        assertFalse(recording.active);
        fix(LAT + 2 * STEP);
        // The new fix is queued as an event but not applied: the count stays at 2.
        assertTrue(AppRunner.await(() -> !recorder().processedEvents.isEmpty()));
        AppRunner.idle();
        assertEquals(2, recorded());

        // The keep-alive broadcast applies the queued fix, giving 3 points.
        app.sendBroadcast(new Intent(app, KeepAliveReceiver.class));
        AppRunner.idle();
        assertEquals(3, recorded());
    }

    // The recorder's filters: accuracy, least distance, a jump or a gap starts a new segment, the
    // GPS frequency, and saving every point at once when the save frequency is not above it.
    @Test
    public void recorderFiltersTheFixes() {
        android.content.SharedPreferences.Editor saved = android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit();
        // GPS frequency 5, save frequency 5 and least accuracy 10 are written before the restart,
        // so they are read when the app starts up.
        AlertSettings.putDouble(saved.putInt("recordFrequency", 5).putInt("recordSaveFrequency", 5), "minRecordAccuracy", 10);
        saved.commit();
        AppRunner.restartProcess();
        MediaControlsHolder panel = openRecorder();
        tap(panel.previousButton);
        // A frequency of 5 becomes a GPS request interval of 5000 ms.
        assertEquals(5000, shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).get(0).getIntervalMillis());

        fix(LAT);
        fix(LAT + 0.000009);                                          // 1 m: too close
        shadowOf(gps).simulateLocation(location(LAT + STEP, LON, 10000, 50)); // not accurate enough
        shadowOf(gps).simulateLocation(location(LAT + STEP, LON, 10000, 0));  // no accuracy given
        fix(LAT + STEP + 0.0018);                                     // 200 m away: a new segment
        shadowOf(gps).simulateLocation(location(LAT + 2 * STEP + 0.0018, LON, 16 * 60000, 5)); // 16 minutes later
        AppRunner.idle();
        awaitRecorded(4);
        List<Integer> segments = new ArrayList<>();
        for (PathSegment2 segment : recorder().state.iconItems) {
            segments.add(segment.points.size());
        }
        // LAT and the fix with no accuracy, one step north, form the first segment; the 200 m jump
        // and the 16-minute gap each start a new one-point segment.
        assertEquals(List.of(2, 1, 1), segments);
        // Only the gap inside the first segment adds distance: one step, 33.36 m.
        assertEquals(33.36, recorder().distanceAccum * 6371009, 0.01);
        // With save frequency not above the GPS frequency, every point is saved at once: three
        // breaks and four points, 139 bytes.
        assertTrue(AppRunner.await(() -> log.length() == bytes(3, 4)));
    }

    // Saving with "simplify route" keeps at most 1000 points. (One save a run: a second one fails
    // to pick a colour, as the blanked GeoUtils.formatColor leaves the first trail's colour empty.)
    @Test
    public void simplifiedSaveKeepsAThousandPoints() throws Exception {
        MediaControlsHolder panel = openRecorder();
        tap(panel.previousButton);
        Location[] zigzag = new Location[1200];
        for (int i = 0; i < zigzag.length; i++) {
            // 1200 fixes 1 s apart, each 0.00003° further north, every other one shifted 0.00003°
            // east.
            zigzag[i] = location(LAT + i * 0.00003, LON + (i % 2) * 0.00003, 1000, 5);
        }
        // All fixes are handed to the shadow at once, in order.
        shadowOf(gps).simulateLocation(LocationManager.GPS_PROVIDER, zigzag);
        AppRunner.idle();
        // the map's line repeats the 1000th point at the start of its second part
        awaitRecorded(1201);
        tap(panel.nextButton);
        tap(panel.closeButton);
        SaveLogDialog dialog = (SaveLogDialog) AppRunner.dialog(activity, "save_log");
        dialog.binding.simplifyRouteCheckBox.setChecked(true);
        ok(dialog);
        assertTrue(AppRunner.await(() -> state.trailDao.findLastAccessed() != null));
        Model model = state.trailRepository.readTrail(state.trailDao.findLastAccessed());
        List<GeodesicLatLng> kept = ((PathSegment2) ((List) model.tracks).get(0)).points;
        // Simplifying keeps 1000 of the 1200 points.
        assertEquals(1000, kept.size());
        // The last point kept is the last fix.
        assertEquals(zigzag[1199].getTime(), kept.get(999).time);
    }
}
