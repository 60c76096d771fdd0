package mitador.hikingtrailhk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mitador.hikingtrailhk.model.Trail;
import unnamed.AdFragment;
import unnamed.AlertSettings;
import unnamed.AppContext;
import unnamed.BatchExportDialogFragment;
import unnamed.BillingSession;
import unnamed.PurchaseDialog;
import unnamed.SubscriptionCallback;
import unnamed.TrackRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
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
        ListView options = ((AlertDialog) list.getDialog()).getListView();
        int index = -1;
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

    private static List<String> trailNames() {
        List<String> names = new ArrayList<>();
        for (Trail trail : MyApplication.appContext.trailDao.findAssetTrails()) {
            names.add(trail.name);
        }
        names.sort(null);
        return names;
    }

    /**
     * A subscription bought on the account, as the store lists it (no store can be reached here:
     * the test gives the store's answers to the app's billing callbacks).
     */
    private static Purchase subscription(String productId, String signature) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"" + productId + "\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"tokenabcdef0123456789xyz\",\"autoRenewing\":true,\"acknowledged\":true}", signature);
    }

    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    // J30: a setting chosen in the settings dialog is saved, and the recorder takes it at once
    // (here the minimum distance between recorded points).
    @Test
    public void aSettingChosenInTheSettingsIsSavedAndReachesTheRecorder() {
        prefs.edit().putBoolean("isRecorderOpened", true).commit();
        // the recorder panel was left open: its recorder runs from the start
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

    // J32: the purchase dialog opens its own billing connection; no store can be reached here,
    // so it says that purchases are not supported, and the app stays unpaid.
    @Test
    public void thePurchaseDialogSaysPurchasesAreNotSupportedWithoutAStore() {
        AppContext state = MyApplication.appContext;
        HikingTrailMapActivity activity = start();
        PurchaseDialog dialog = (PurchaseDialog) openFromMenu(activity, R.id.purchase_menu_item, "purchase");
        assertTrue(AppRunner.await(() -> dialog.binding.timeView.getVisibility() == View.VISIBLE));
        assertEquals(app.getString(R.string.purchase_error_purchase_not_supported), dialog.binding.timeView.getText().toString());
        // no products to buy, no retry, nothing in progress
        assertEquals(View.GONE, dialog.binding.infoLayout.getVisibility());
        assertEquals(View.GONE, dialog.binding.favoriteButton.getVisibility());
        assertEquals(View.GONE, dialog.binding.progressBar.getVisibility());
        assertFalse(state.billingManager.isPremium());
    }

    // The store's answer to the dialog's subscription query (given by the test) holds a purchase
    // whose signature cannot be checked (the app's licence key is not in the sources):
    // VERIFICATION_FAILED, the dialog says so with the purchase's token, and the app stays unpaid.
    @Test
    public void aPurchaseWhoseSignatureCannotBeVerifiedIsNotTaken() throws Exception {
        AppContext state = MyApplication.appContext;
        HikingTrailMapActivity activity = start();
        PurchaseDialog dialog = (PurchaseDialog) openFromMenu(activity, R.id.purchase_menu_item, "purchase");
        // the dialog's session, as a reachable store would have kept it connected
        BillingSession session = new BillingSession(state.billingManager);
        dialog.purchaseTask.billingClient = session;
        new SubscriptionCallback(session, new HashMap(), OK, true, dialog.purchaseTask)
                .onQueryPurchasesResponse(OK, List.of(subscription("subscription.annually.ad_free", "c2lnbmF0dXJl")));
        String cannotVerify = app.getString(R.string.purchase_error_cannot_verify_purchase);
        assertTrue(AppRunner.await(() -> cannotVerify.equals(dialog.binding.timeView.getText().toString())));
        assertEquals(app.getString(R.string.purchase_token_prefix_on_error, "tokena"), dialog.binding.descriptionView.getText().toString());
        assertEquals(View.VISIBLE, dialog.binding.favoriteButton.getVisibility());
        assertFalse(state.billingManager.isPremium());
        assertNotEquals("c2lnbmF0dXJl", state.settings.verifiedPurchaseDataSignature);
        assertNotEquals("c2lnbmF0dXJl", prefs.getString("verifiedPurchaseDataSignature", null));
    }

    // Only the ad-free subscription's product id counts, and a purchase is taken without a new
    // check only when its signature is the one verified before.
    @Test
    public void onlyTheSubscriptionsProductWithTheVerifiedSignatureIsTaken() throws Exception {
        AppContext state = MyApplication.appContext;
        start();
        state.settings.verifiedPurchaseDataSignature = "dmVyaWZpZWQ=";
        BillingSession session = new BillingSession(state.billingManager);
        new SubscriptionCallback(session, new HashMap(), OK, false, null)
                .onQueryPurchasesResponse(OK, List.of(subscription("subscription.monthly.ad_free", "dmVyaWZpZWQ=")));
        AppRunner.idle();
        assertFalse(state.billingManager.isPremium());
        new SubscriptionCallback(session, new HashMap(), OK, false, null)
                .onQueryPurchasesResponse(OK, List.of(subscription("subscription.annually.ad_free", "dmVyaWZpZWQ=")));
        AppRunner.idle();
        assertTrue(state.billingManager.hasAdFreeSubscription);
        assertEquals(Boolean.TRUE, state.billingManager.autoRenewing);
        assertEquals("tokenabcdef0123456789xyz", state.billingManager.subscriptionSku);
        assertFalse(state.billingManager.hasOneTimePurchase);
    }

    // J33: the trail list has a banner; the stand-in never fills it, so the banner gives its
    // space back and only the "remove ads" line stays. Once paid (the test's own call), the
    // banner goes.
    @Test
    public void theTrailListsBannerGivesItsSpaceBackAndGoesWhenPaid() {
        AppContext state = MyApplication.appContext;
        HikingTrailMapActivity activity = start();
        DialogFragment list = openFromMenu(activity, R.id.trail_selection_menu_item, "trail_selection");
        AdFragment ad = (AdFragment) list.getChildFragmentManager().findFragmentById(R.id.ad_fragment);
        assertNotNull(ad);
        assertTrue(AppRunner.await(() -> ad.adView.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, ad.binding.purchaseText.getVisibility());
        assertTrue(ad.binding.purchaseText.getText().toString().contains("Remove ads"));

        state.billingManager.hasOneTimePurchase = true;
        state.billingManager.notifyListeners();
        AppRunner.idle();
        assertNull(list.getChildFragmentManager().findFragmentById(R.id.ad_fragment));
    }

    // The free tier exports at most three trails at once; paid, every trail can be picked.
    @Test
    public void theFreeTierExportsAtMostThreeTrailsAtOnce() {
        AppContext state = MyApplication.appContext;
        HikingTrailMapActivity activity = start();
        Trail copy = state.trailDao.findAssetTrails().get(0);
        copy._id = null;
        copy.uri = "file:///android_external_files/trails/copy.t";
        state.trailDao.save(copy);
        BatchExportDialogFragment export = (BatchExportDialogFragment) openFromMenu(activity, R.id.batch_export_menu_item, "batch_export");
        assertTrue(AppRunner.await(() -> export.trailAdapter.items.size() == 4));
        export.binding.toolbar.getMenu().performIdentifierAction(R.id.action_select_all, 0);
        assertEquals(3, export.taskFragment.selectedCount);
        assertEquals(View.VISIBLE, export.binding.trialMessage.getVisibility());

        state.billingManager.hasAdFreeSubscription = true;
        state.billingManager.notifyListeners();
        assertEquals(View.GONE, export.binding.trialMessage.getVisibility());
        export.binding.toolbar.getMenu().performIdentifierAction(R.id.action_select_all, 0);
        assertEquals(4, export.taskFragment.selectedCount);
    }
}
