package mitador.hikingtrailhk;

import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import mitador.hikingtrailhk.model.Trail;
import unnamed.AlertSettings;
import unnamed.AppContext;
import unnamed.DeflatedBlock;
import unnamed.ElevationProfileDialog;
import unnamed.ElevationReader;
import unnamed.GeoUtils;
import unnamed.GeodesicLatLng;
import unnamed.HgtTile;
import unnamed.IndexedPoint;
import unnamed.Model;
import unnamed.RawBlock;
import unnamed.TrailDetailBinding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The elevation profile of a trail (J21) and the elevation data it is computed from. */
@RunWith(RobolectricTestRunner.class)
public class ElevationTest {
    private HikingTrailMapActivity activity;
    private AppContext app;

    /** Trail list → the trail's row menu → Elevation profile; returns the dialog once it is filled. */
    private ElevationProfileDialog openProfile(String trailName) {
        EditSteps.row(EditSteps.openTrailList(activity), trailName).findViewById(R.id.menu_button).performClick();
        EditSteps.pickFromPopup(R.id.open_elevation_profile_menu_item);
        ElevationProfileDialog dialog = (ElevationProfileDialog) AppRunner.dialog(activity, "elevation_profile");
        assertTrue(AppRunner.await(() -> dialog.binding.progressBar.getVisibility() == View.GONE));
        return dialog;
    }

    // J21: computed from maps/hk.ele along the track, and recorded from the heights in the trail.
    @Test
    public void theTrailMenuOpensTheElevationProfileOfTheTrail() {
        activity = EditSteps.start();
        TrailDetailBinding2 profile = openProfile("Peak Circle Walk").binding;
        assertEquals(View.VISIBLE, profile.tabLayout.getVisibility());
        assertEquals("Length (horizontal / slope) | 2.9 km/3.0 km | Elevation (min / max) | 314 m/550 m | Elevation (gain / loss)"
                + " | 361 m/361 m | Flat speed | 3 km/h | Climb speed | 400 m/h | Estimated time | 1 h 50 min", EditSteps.texts(profile.firstContainer));
        profile.tabLayout.getTabAt(1).select();
        assertEquals(View.GONE, profile.firstContainer.getVisibility());
        assertEquals("Length (horizontal / slope) | 2.9 km/3.0 km | Elevation (min / max) | 314 m/547 m | Elevation (gain / loss) | 357 m/357 m | Time | -",
                EditSteps.texts(profile.infoContainer));
    }

    // The samples are read from each kind of block as the generator wrote them: the trail files
    // hold the heights it computed at the waypoints (to 0.1 m).
    @Test
    public void theElevationReaderReadsEachKindOfBlockAsTheDataWasMade() throws Exception {
        activity = EditSteps.start();
        app = activity.appComponent;
        Trail aberdeen = app.trailDao.findAssetTrails().stream().filter(t -> t.name.equals("Aberdeen Reservoir Walk")).findFirst().get();
        List<IndexedPoint> waypoints = (List<IndexedPoint>) app.trailRepository.readTrail(aberdeen).waypoints;
        ElevationReader reader = new ElevationReader(GeoUtils.copyAssetToExternal(app.application, "maps/hk.ele"));
        try {
            // Peak Tower sits in a block stored as it is (method 2), the reservoir and the park
            // office in deflated ones (method 1).
            Class<?>[] kinds = {HgtTile.class, DeflatedBlock.class, DeflatedBlock.class};
            for (int i = 0; i < 3; i++) {
                GeodesicLatLng point = waypoints.get(i).point;
                assertEquals(waypoints.get(i).name, point.altitude, reader.interpolate(point), 0.05);
                assertEquals(kinds[i], reader.currentBlock.getClass());
            }
            // flat land (method 0) and a point outside the data
            assertEquals(0.0, reader.interpolate(new GeodesicLatLng(22.5, 114.3, 0, false, 0)), 0.0);
            assertEquals(RawBlock.class, reader.currentBlock.getClass());
            assertNull(reader.interpolate(new GeodesicLatLng(21.9, 114.3, 0, false, 0)));
        } finally {
            reader.close();
        }
    }

    // hours = length / flat speed + gain / climb speed, shown in minutes up to 20, in tens of
    // minutes up to an hour, in hours and tens of minutes up to 3 hours, in hours above.
    @Test
    public void theEstimatedTimeFollowsTheSpeedsChosen() {
        activity = EditSteps.start();
        TrailDetailBinding2 profile = openProfile("Peak Circle Walk").binding;
        // 2923 m, 361 m of gain
        int[][] speeds = {{20000, 2000}, {10000, 1000}, {3000, 400}, {1000, 100}};
        String[] shown = {"20 min", "40 min", "1 h 50 min", "6.5 h"};
        for (int i = 0; i < speeds.length; i++) {
            profile.secondSpinner.setSelection(speeds[i][0] / 1000 - 1);
            profile.firstSpinner.setSelection(speeds[i][1] / 100 - 1);
            AppRunner.idle();
            assertEquals(shown[i], profile.chartLabel.getText().toString());
        }
        // the speeds are kept for the next profile
        assertEquals(1000, AlertSettings.getDouble(PreferenceManager.getDefaultSharedPreferences(activity), "flatSpeed", 0), 0);
        assertEquals(100, AlertSettings.getDouble(PreferenceManager.getDefaultSharedPreferences(activity), "climbSpeed", 0), 0);
    }

    // A trail with no track has no profile; elevation data that cannot be read is reported.
    @Test
    public void withoutATrackOrReadableDataThereIsNoProfile() throws Exception {
        activity = EditSteps.start();
        app = activity.appComponent;
        Trail point = new Trail();
        point.name = "Just a point";
        app.trailRepository.createTrail(point, new Model(null, Collections.singletonList(
                new IndexedPoint(new GeodesicLatLng(22.2740, 114.1480, 0, false, 0), "Bench", null, (byte) 0)), null, (byte) 8));
        TrailDetailBinding2 profile = openProfile("Just a point").binding;
        assertEquals("-/- | -/- | -/- | -", profile.secondLabel.getText() + " | " + profile.statusLabel.getText() + " | "
                + profile.firstLabel.getText() + " | " + profile.chartLabel.getText());
        assertEquals(View.GONE, profile.tabLayout.getVisibility());
        assertEquals(View.VISIBLE, profile.scrollView.getVisibility());

        // the copy of the elevation data is damaged (a copy of the same size is not replaced)
        File data = new File(activity.getExternalFilesDir(null), "maps/hk.ele");
        Files.write(data.toPath(), new byte[(int) data.length()]);
        AppRunner.dialog(activity, "elevation_profile").dismiss();
        AppRunner.idle();
        profile = openProfile("Peak Circle Walk").binding;
        assertEquals(R.string.error_loading_elevation_data, AppRunner.dialog(activity, "alert").getArguments().getInt("message"));
        assertEquals("-/-", profile.secondLabel.getText().toString());
    }
}
