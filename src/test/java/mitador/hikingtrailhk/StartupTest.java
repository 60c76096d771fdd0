/*
 * Tests the start from the launcher under Robolectric: restoring saved settings, copying the
 * bundled map files to external storage, upgrading the database and data version, syncing the
 * built-in trail list, the clean-up and billing step, and the map screen. Each test first sets up
 * preferences, files or a database, then drives the app through AppRunner. In this file, start
 * gives the map activity, close ends it, restartProcess returns a fresh AppContext whose settings
 * are checked, and launch gives the splash controller. The await helper is used for work that only
 * finishes later, and small helpers read asset bytes, sorted trail names and layer ids.
 */
package mitador.hikingtrailhk;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.style.layers.Layer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mitador.hikingtrailhk.model.Trail;
import unnamed.AlertSettings;
import unnamed.AppContext;
import unnamed.GeoUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start from the launcher (J1–J6) and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Asset paths that are also the relative paths of their copies under the external files
     * directory, so one string names both sides of the comparison.
     */
    private static final String[] MAP_FILES = {"maps/hk.way", "maps/hk.ele", "indexes/map/v1.db"};
    /**
     * Already in sorted order, because names() sorts before it is compared with List.of(BUILT_IN).
     */
    private static final String[] BUILT_IN = {"Aberdeen Reservoir Walk", "Peak Circle Walk", "Pok Fu Lam Reservoir Path"};

    /**
     * The test's application, cast to the app's own class; prefs is its default shared
     * preferences, where the tests read and write dataVersion, trailListVersion and the other
     * saved keys.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Resolves a path under getExternalFilesDir(null), where the tests expect map data, trails,
     * temp files and photos.
     */
    private File external(String path) {
        return new File(app.getExternalFilesDir(null), path);
    }

    private byte[] asset(String path) throws Exception {
        try (InputStream in = app.getAssets().open(path)) {
            // try-with-resources closes the asset stream even if reading fails.
            return GeoUtils.readAllBytes(in);
        }
    }

    private static List<String> names(List<Trail> trails) {
        List<String> names = new ArrayList<>();
        for (Trail trail : trails) {
            names.add(trail.name);
        }
        // A null comparator sorts in natural String order, so the comparison does not depend on
        // the order of the DAO's rows.
        names.sort(null);
        return names;
    }

    private static List<String> layerIds(HikingTrailMapActivity activity) {
        List<String> ids = new ArrayList<>();
        // The style lists layers bottom to top, so index 0 is the lowest layer.
        for (Layer layer : activity.binding.mapView.mapLibreMap.getStyle().getLayers()) {
            ids.add(layer.getId());
        }
        return ids;
    }

    // J1: the settings the last run saved (here the camera, saved when the map screen stopped) are
    // read into the app state when the process starts, and the map opens there.
    @Test
    public void startReadsTheSettingsTheLastRunSaved() {
        // With nothing saved, the first start opens at latitude 22.3583.
        MapLibreMap map = AppRunner.start().binding.mapView.mapLibreMap;
        assertEquals(22.3583, map.getCameraPosition().target.getLatitude(), 1e-9);
        // The arguments are target, zoom 15, tilt 0, bearing 30 and no padding; each is checked
        // again after the restart.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(22.27, 114.15), 15, 0, 30, null)));
        AppRunner.close();

        // The restored camera is checked on the new AppContext before any activity starts, then
        // again on the map itself.
        AppContext state = AppRunner.restartProcess();
        assertEquals(22.27, state.settings.cameraPosition.target.getLatitude(), 1e-9);
        CameraPosition camera = AppRunner.start().binding.mapView.mapLibreMap.getCameraPosition();
        assertEquals(22.27, camera.target.getLatitude(), 1e-9);
        assertEquals(114.15, camera.target.getLongitude(), 1e-9);
        assertEquals(15, camera.zoom, 1e-9);
        assertEquals(30, camera.bearing, 1e-9);
    }

    @Test
    public void savedSettingsAreReadWithTheStartsFallbacks() {
        SharedPreferences.Editor editor = prefs.edit();
        // A saved -90 degrees comes back as bearing 270, the same direction within 0 to 360.
        AlertSettings.putDouble(editor, "mapDirection", -90);
        // An editingTrailId of 0 is read as no trail (null), while 7 is kept as an id. No zoom is
        // saved, so zoom falls back to 10.
        editor.putLong("editingTrailId", 0).putLong("followingTrailId", 7)
                .putBoolean("followRouteDeviationVibrationFlag", true).putInt("recordFrequency", 5).commit();
        // Set before restartProcess, because the settings are read when the new process state is
        // made.
        shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).setHasVibrator(false);

        AlertSettings settings = AppRunner.restartProcess().settings;
        assertEquals(270, settings.cameraPosition.bearing, 1e-9);
        assertEquals(10, settings.cameraPosition.zoom, 1e-9);
        assertNull(settings.editingTrailId);
        assertEquals(Long.valueOf(7), settings.followingTrailId);
        // no vibrator: the saved flags are not read
        assertFalse(settings.followRouteDeviationVibrationFlag);
        assertFalse(settings.followWaypointVibrationFlag);
        // No sound URIs were saved, so both fall back to the system default alarm and notification
        // sounds.
        assertEquals(Settings.System.DEFAULT_ALARM_ALERT_URI, settings.followRouteDeviationPlaySoundUri);
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, settings.followWaypointPlaySoundUri);
        assertEquals(5, settings.recordFrequency);
        // An empty trailListVersion can never equal a saved value of the form checksum plus ",en".
        assertEquals("", settings.trailListVersion);
    }

    // J2
    @Test
    public void startCopiesTheMapDataToExternalStorage() throws Exception {
        AppRunner.start();
        for (String path : MAP_FILES) {
            // The path is the assertion message, so a failure names the file that differs.
            assertArrayEquals(path, asset(path), Files.readAllBytes(external(path).toPath()));
        }
    }

    @Test
    public void copiesAreComparedBySizeAndAFailedCopyStopsTheStart() throws Exception {
        // a copy of another size is replaced; one of the same size is kept as it is
        byte[] way = asset("maps/hk.way");
        external("maps").mkdirs();
        // A three-byte file whose size differs from the asset's, so the start must overwrite it.
        Files.write(external("maps/hk.way").toPath(), new byte[] {1, 2, 3});
        // All zeros but with the asset's exact length: it is kept as it is, which shows that only
        // the size is compared, not the content.
        byte[] sameSize = new byte[asset("maps/hk.ele").length];
        Files.write(external("maps/hk.ele").toPath(), sameSize);
        AppRunner.start();
        assertArrayEquals(way, Files.readAllBytes(external("maps/hk.way").toPath()));
        assertArrayEquals(sameSize, Files.readAllBytes(external("maps/hk.ele").toPath()));

        // storage that cannot take the index: an error, and the map screen does not open
        AppRunner.close();
        GeoUtils.deleteRecursive(external("indexes"));
        // An empty regular file named indexes blocks creating the indexes directory, so copying
        // indexes/map/v1.db fails.
        Files.write(external("indexes").toPath(), new byte[0]);
        // The splash screen is launched directly so that its error dialog, tagged "alert", can be
        // read; the dialog's message argument holds a string resource id.
        ActivityController<SplashScreenActivity> splash = AppRunner.launch();
        DialogFragment alert = AppRunner.dialog(splash.get(), "alert");
        assertEquals(R.string.external_storage_error, alert.getArguments().getInt("message"));
        // No next activity was started, so the splash screen never handed over to the map screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // J3
    @Test
    public void startUpgradesTheDatabaseAndTheData() {
        AppRunner.start();
        // A fresh install ends at data version 9 and database version 8; the preferences and the
        // SQLite user version hold two separate numbers.
        assertEquals(9, prefs.getInt("dataVersion", 0));
        // Opened read-only, so the check cannot itself change the schema version.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("trails.db").getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(8, db.getVersion());
        }
    }

    @Test
    public void anOldInstallIsUpgradedStepByStep() throws Exception {
        // the database as version 1 made it, with a built-in trail under its old asset URI and a
        // trail the user imported as GPX; the data of version 3 (before the trails' figures were
        // read again from their files), with the map position of that time
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("trails.db"), null)) {
            // The version 1 schema is made by hand, so the app finds a version 1 database and
            // upgrades it from there.
            db.execSQL("create table Trail ( _id integer primary key autoincrement, uri text not null, name text not null, description text not null, length real not null, minLatitude real not null, minLongitude real not null, maxLatitude real not null, maxLongitude real not null, bitmapInHalfMin blob not null, links text null, listOrder real null, keywords text null, isShown boolean null, color text null )");
            // In an empty table, autoincrement gives these two rows _id 1 and 2, which findById(1)
            // and findById(2) read back below.
            db.execSQL("insert into Trail (uri, name, description, length, minLatitude, minLongitude, maxLatitude, maxLongitude, bitmapInHalfMin, links, isShown, color) values"
                    + " ('file:///android_asset/trails/peak_circle_walk.t', 'Peak', '', 0, 22.27, 114.14, 22.28, 114.15, x'00', '[{\"text\":\"Parks\",\"href\":\"https://parks.example/\"}]', 1, '#ff0000'),"
                    + " ('file:///android_external_files/trails/my-walk.gpx', 'My walk', '', 0, 22.27, 114.15, 22.272, 114.152, x'00', null, 0, null)");
            db.setVersion(1);
        }
        external("trails").mkdirs();
        // A minimal GPX 1.1 file with one waypoint named Gate and a two-point track; the upgrade
        // turns it into my-walk.t.
        Files.write(external("trails/my-walk.gpx").toPath(), ("<?xml version=\"1.0\"?><gpx version=\"1.1\" creator=\"t\" xmlns=\"http://www.topografix.com/GPX/1/1\">"
                + "<wpt lat=\"22.27\" lon=\"114.15\"><name>Gate</name></wpt><trk><name>My walk</name><trkseg><trkpt lat=\"22.27\" lon=\"114.15\"/>"
                + "<trkpt lat=\"22.272\" lon=\"114.152\"/></trkseg></trk></gpx>").getBytes(StandardCharsets.UTF_8));
        external("maps").mkdirs();
        // An old map file that the upgrade must delete.
        Files.write(external("maps/hk.map").toPath(), new byte[] {1});
        // Data version 3 with the old mapPosition keys. The upgrade turns zoom level 14 into
        // camera zoom 13 and removes the old keys.
        SharedPreferences.Editor editor = prefs.edit().putInt("dataVersion", 3).putInt("mapPosition.zoomLevel", 14);
        AlertSettings.putDouble(editor, "mapPosition.latitude", 22.28);
        AlertSettings.putDouble(editor, "mapPosition.longitude", 114.16);
        editor.commit();
        // The process state is rebuilt after all of this is written, so the start reads the old
        // data rather than defaults.
        AppContext state = AppRunner.restartProcess();

        CameraPosition camera = AppRunner.start().binding.mapView.mapLibreMap.getCameraPosition();
        assertEquals(22.28, camera.target.getLatitude(), 1e-9);
        assertEquals(13, camera.zoom, 1e-9);
        assertFalse(prefs.contains("mapPosition.latitude"));
        assertFalse(external("maps/hk.map").exists());
        assertEquals(9, prefs.getInt("dataVersion", 0));

        Trail peak = state.trailDao.findById(1);
        assertEquals("asset://trails/peak_circle_walk.t", peak.uri);
        assertEquals("Peak Circle Walk", peak.name);
        assertTrue(peak.isShown);
        assertEquals("#ff0000", peak.color);
        Trail walk = state.trailDao.findById(2);
        // The imported GPX is converted to a .t file beside it and the .gpx is removed. The
        // waypoint names and length come from the GPX.
        assertEquals("file:///android_external_files/trails/my-walk.t", walk.uri);
        assertTrue(external("trails/my-walk.t").exists());
        assertFalse(external("trails/my-walk.gpx").exists());
        assertArrayEquals(new String[] {"Gate"}, walk.getWaypointNames());
        assertTrue(walk.length > 0);
        // The migrated row counts as one of the three built-in trails rather than being added a
        // second time.
        assertEquals(3, state.trailDao.findAssetTrails().size());
    }

    // J4
    @Test
    public void startPutsTheBuiltInTrailsInTheDatabase() throws Exception {
        AppContext state = MyApplication.appContext;
        AppRunner.start();
        List<Trail> trails = state.trailDao.findAssetTrails();
        assertEquals(List.of(BUILT_IN), names(trails));
        String sum = new String(asset("trail_list.sum"), StandardCharsets.UTF_8);
        // Saved as the checksum asset's text, a comma, and the language, here en.
        assertEquals(sum + ",en", prefs.getString("trailListVersion", null));
    }

    @Test
    public void theTrailListIsSyncedOnlyWhenItsChecksumOrLanguageChanged() {
        AppContext state = MyApplication.appContext;
        AppRunner.start();
        // Two local changes that a sync would undo: a new name for one built-in trail, and a URI
        // the list no longer contains for another.
        Trail renamed = state.trailDao.findAssetTrails().get(0);
        renamed.name = "Renamed";
        state.trailDao.save(renamed);
        Trail gone = state.trailDao.findAssetTrails().get(1);
        gone.uri = "asset://trails/no_longer_listed.t";
        state.trailDao.save(gone);
        AppRunner.close();

        // Same checksum and language, so no sync runs and the new name survives.
        AppRunner.start();
        assertEquals("Renamed", state.trailDao.findById(renamed._id).name);
        AppRunner.close();

        // the list of another language (or another list) is synced again
        state.settings.trailListVersion = prefs.getString("trailListVersion", "").replace(",en", ",zh");
        AppRunner.start();
        // The sync restores the listed names and deletes the trail whose URI is no longer listed.
        // The renamed trail is updated in place and keeps its _id.
        assertEquals(List.of(BUILT_IN), names(state.trailDao.findAssetTrails()));
        assertNull(state.trailDao.findById(gone._id));
        assertEquals(renamed._id, state.trailDao.findById(renamed._id)._id);
    }

    // J5: temp files and the export cache go, old cached photos are purged, the billing client
    // tries to connect (no store here) and the app stays unpaid.
    @Test
    public void startCleansUpAndTriesTheBillingConnection() throws Exception {
        AppContext state = MyApplication.appContext;
        File temp = external("temp/part.gpx");
        File export = new File(app.getCacheDir(), "export/trail.gpx");
        File oldPhoto = external("photos/1.jpg");
        File newPhoto = external("photos/2.jpg");
        for (File file : new File[] {temp, export, oldPhoto, newPhoto}) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[] {1});
        }
        // 25 * 3600000 ms is 25 hours, old enough to be purged; newPhoto keeps its fresh time and
        // must stay.
        oldPhoto.setLastModified(System.currentTimeMillis() - 25 * 3600000L);
        AppRunner.start();
        // The clean-up has not finished when start returns, so the test waits for all three files
        // to go.
        assertTrue(AppRunner.await(() -> !temp.exists() && !export.exists() && !oldPhoto.exists()));
        assertTrue(newPhoto.exists());
        // A purge stores its time, and that stored time gates the next purge.
        assertTrue(prefs.getLong("lastPhotoCachePurgeTime", 0) > 0);
        // the billing service is unavailable: no purchases, a refresh is due
        assertTrue(AppRunner.await(() -> state.billingManager.needsRefresh));
        assertFalse(state.billingManager.billingReady);
        assertFalse(state.billingManager.isPremium());
    }

    @Test
    public void photosArePurgedAtMostEverySixHours() throws Exception {
        // One hour ago, inside the six-hour window, so this start must not purge.
        long lastPurge = System.currentTimeMillis() - 3600000L;
        prefs.edit().putLong("lastPhotoCachePurgeTime", lastPurge).commit();
        // Restarted after saving, so the new process state starts from this purge time.
        AppRunner.restartProcess();
        File oldPhoto = external("photos/1.jpg");
        oldPhoto.getParentFile().mkdirs();
        Files.write(oldPhoto.toPath(), new byte[] {1});
        oldPhoto.setLastModified(System.currentTimeMillis() - 25 * 3600000L);
        File temp = external("temp/part.gpx");
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), new byte[] {1});
        AppRunner.start();
        // Waiting for the temp file shows that the clean-up ran, so the old photo survives because
        // of the six-hour rule, not because of timing.
        assertTrue(AppRunner.await(() -> !temp.exists()));
        assertTrue(oldPhoto.exists());
        // A skipped purge leaves the stored time unchanged.
        assertEquals(lastPurge, prefs.getLong("lastPhotoCachePurgeTime", 0));
    }

    // J6: the map with the style from the assets, the layer levels the app draws on, the
    // controls and the info panel; the main menu opens from its button.
    @Test
    public void startShowsTheMapScreen() {
        HikingTrailMapActivity activity = AppRunner.start();
        List<String> layers = layerIds(activity);
        // The style's background layer is the lowest one.
        assertEquals("background", layers.get(0));
        assertTrue(layers.containsAll(List.of("road", "poi", "LAYER_LEVEL_SHOWN_TRAIL", "LAYER_LEVEL_SELECTED_TRAIL", "LAYER_LEVEL_RECORDED_TRACK")));
        assertTrue(activity.mapStateInitialized);
        assertTrue(MyApplication.appContext.trailRepository.styleLoaded);
        assertNotNull(activity.binding.overlayContainer.getChildAt(0));
        // The click opens a PopupMenu; Robolectric's ShadowPopupMenu keeps the latest one so its
        // first item can be read.
        activity.binding.menuButton.performClick();
        assertEquals(activity.getString(R.string.trail_selection_dialog_title),
                ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle().toString());
        // GeoUtils.computeGridInterval's multipliers are blanked in the sources: indexing a loaded
        // trail's lines fails there, and the map screen says the trail data cannot be loaded.
        DialogFragment alert = AppRunner.dialog(activity, "alert");
        assertEquals(R.string.cannot_load_trail_data, alert.getArguments().getInt("message"));
    }

    @Test
    public void trailsShownInTheLastRunAreDrawnAtTheNextStart() {
        AppContext state = MyApplication.appContext;
        AppRunner.start();
        // shown as a run before this one left it (TrailRepository.showTrail also gives it a colour
        // through GeoUtils.formatColor, whose format is blanked in the sources)
        Trail trail = state.trailDao.findAssetTrails().get(0);
        // Saved straight through the DAO, so only the isShown flag is set, as a previous run would
        // have left it.
        trail.isShown = true;
        state.trailDao.save(trail);
        AppRunner.close();

        AppRunner.restartProcess();
        List<String> layers = layerIds(AppRunner.start());
        // Layers drawn for a trail have ids starting with layer_<id>_; for _id 1 that is layer_1_,
        // and the trailing underscore keeps it from matching trail 10.
        String prefix = "layer_" + trail._id + "_";
        // The whole list of ids is the failure message, so a miss shows what was drawn instead.
        assertTrue(layers.toString(), layers.stream().anyMatch(id -> id.startsWith(prefix)));
        // Only the one trail saved as shown counts as shown after the restart.
        assertEquals(1, MyApplication.appContext.trailDao.findShown().size());
    }
}
