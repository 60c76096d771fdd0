package mitador.hikingtrailhk;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mitador.hikingtrailhk.model.Trail;
import unnamed.AlertSettings;
import unnamed.AppContext;
import unnamed.TrackRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (J30), the app language (J31), purchases (J32) and ads (J33), and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPurchaseTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** The map screen, with the start's "cannot load trail data" alert closed. */
    private static HikingTrailMapActivity start() {
        HikingTrailMapActivity activity = AppRunner.start();
        AppRunner.dialog(activity, "alert").dismiss();
        AppRunner.idle();
        return activity;
    }

    /** Picks the item from the map screen's main menu and returns the dialog it opens. */
    private static DialogFragment openFromMenu(HikingTrailMapActivity activity, int itemId, String tag) {
        activity.binding.menuButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = menu.getMenu().findItem(itemId);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        AppRunner.idle();
        DialogFragment dialog = AppRunner.dialog(activity, tag);
        assertNotNull(tag, dialog);
        return dialog;
    }

    /** Taps the setting in the settings dialog and picks the option with the label. */
    private static void choose(DialogFragment settings, String key, String label) {
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.getChildFragmentManager()
                .findFragmentById(R.id.setting_container);
        ListPreference preference = screen.findPreference(key);
        preference.performClick();
        AppRunner.idle();
        DialogFragment list = (DialogFragment) screen.getParentFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ListView options = ((androidx.appcompat.app.AlertDialog) list.getDialog()).getListView();
        int index = preference.findIndexOfValue(null);
        for (int i = 0; i < preference.getEntries().length; i++) {
            if (label.equals(preference.getEntries()[i].toString())) {
                index = i;
            }
        }
        options.performItemClick(options.getChildAt(index), index, index);
        AppRunner.idle();
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    // J30: a setting chosen in the settings dialog is saved, and the recorder takes it at once
    // (here the minimum distance between recorded points).
    @Test
    public void aSettingChosenInTheSettingsIsSavedAndReachesTheRecorder() {
        prefs.edit().putBoolean("isRecorderOpened", true).commit();
        AppContext state = AppRunner.restartProcess();

        HikingTrailMapActivity activity = start();
        DialogFragment settings = openFromMenu(activity, R.id.app_setting_menu_item, "app_setting");
        choose(settings, "minPointDistanceInRecordSegment", "At least 10 m");

        assertEquals(10, AlertSettings.getDouble(prefs, "minPointDistanceInRecordSegment", 0), 0);
        assertEquals(10, state.settings.minPointDistanceInRecordSegment, 0);
        // two fixes 5 m apart: the second one is not a new point of the track
        TrackRecorder recorder = (TrackRecorder) state.recordingController.recordingState.state;
        state.recordingController.onLocationChanged(fix(22.27, 114.15));
        state.recordingController.onLocationChanged(fix(22.27 + 0.000045, 114.15));
        assertTrue(AppRunner.await(() -> recorder.latestPoint != null && recorder.latestPoint.latitude > 22.27));
        assertEquals(22.27, recorder.currentPoint.latitude, 0);
    }

    private List<String> trailNames() {
        List<String> names = new ArrayList<>();
        for (Trail trail : MyApplication.appContext.trailDao.findAssetTrails()) {
            names.add(trail.name);
        }
        names.sort(null);
        return names;
    }

    // J31: the language chosen in the settings is put on the app's context, the map screen is
    // made again in it and the built-in trails get their names in it.
    @Test
    public void aLanguageChosenInTheSettingsRenamesTheTrails() {
        AppContext state = MyApplication.appContext;
        HikingTrailMapActivity activity = start();
        DialogFragment settings = openFromMenu(activity, R.id.app_setting_menu_item, "app_setting");
        choose(settings, "appLanguage", "中文 (香港)");
        assertEquals("zh-HK", prefs.getString("appLanguage", null));
        assertEquals(Locale.forLanguageTag("zh-HK"), state.context.getResources().getConfiguration().getLocales().get(0));
        // the map screen is made again in the language
        assertNotSame(activity, AppRunner.map.get());
        assertTrue(AppRunner.await(() -> prefs.getString("trailListVersion", "").endsWith(",zh")));
        assertEquals(List.of("山頂環迴步行徑", "薄扶林水塘徑", "香港仔水塘徑"), trailNames());
    }

    // J31 from the system: the device's language changes while the app follows it.
    @Test
    public void aNewSystemLanguageRenamesTheTrails() {
        AppContext state = MyApplication.appContext;
        start();
        RuntimeEnvironment.setQualifiers("zh-rHK");
        Configuration config = app.getResources().getConfiguration();
        app.onConfigurationChanged(config);
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        AppRunner.map.configurationChange(config);
        assertEquals("zh", state.context.getString(R.string.language_tag));
        assertTrue(AppRunner.await(() -> prefs.getString("trailListVersion", "").endsWith(",zh")));
        assertEquals(List.of("山頂環迴步行徑", "薄扶林水塘徑", "香港仔水塘徑"), trailNames());
    }
}
