/*
 * Click handler shared by several dialog buttons of the compass screen, with kind selecting the
 * action. The actions set the keep-screen-on flag, update and save the GPS settings, hide the
 * dialog, and load or destroy an interstitial ad held by the host. Each case that changes
 * keepScreenOn updates the window flag only when a window is attached, so without a window the
 * stored flag changes and the window does not.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import mitador.hikingtrailhk.R;

public final class DialogClickListener implements View.OnClickListener {
    public final byte kind;

    public final CompassController host;

    public DialogClickListener(CompassController controller, byte kind) {
        this.kind = kind;
        this.host = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Stops GPS: it clears keep-screen-on, resets both the started and locked flags before
            // saving, hides the dialog and releases any loaded ad.
            case 0:
                AppContext appContext = host.app;
                ScreenAwakeController screenAwakeController = appContext.screenAwakeController;
                screenAwakeController.keepScreenOn = false;
                Window window = screenAwakeController.window;
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                AlertSettings settings = appContext.settings;
                settings.gpsStarted = false;
                settings.gpsLocked = false;
                settings.save();
                host.setDialogVisible(false);
                if (host.interstitialAd != null) {
                    host.interstitialAd.destroy();
                    host.interstitialAd = null;
                    return;
                }
                return;
            // Forwards the click to the status info controller, then creates and loads an ad only
            // if none is held, so repeated clicks reuse the same ad.
            case 1:
                host.app.statusInfoController.onItemClicked(view);
                if (host.interstitialAd == null) {
                    host.interstitialAd = new InterstitialAd(host.app, R.string.gps_interstitial_ad_unit_id);
                    host.interstitialAd.load();
                    return;
                }
                return;
            // Starts GPS, and requests permissions when either the location permission or the
            // notification permission is missing.
            case 2:
                host.app.settings.gpsStarted = true;
                host.app.settings.save();
                host.setDialogVisible(false);
                if (!GeoUtils.hasLocationPermission(host.app.context)
                    || ContextCompat.checkSelfPermission(host.app.context,
                            "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    GeoUtils.requestLocationPermissions();
                    return;
                }
                return;
            // Cancels the GPS start without touching the locked flag.
            case 3:
                host.app.settings.gpsStarted = false;
                host.app.settings.save();
                host.setDialogVisible(false);
                return;
            // Turns keep-screen-on on; the default case below turns it off.
            case 4:
                ScreenAwakeController screenAwakeController2 = host.app.screenAwakeController;
                screenAwakeController2.keepScreenOn = true;
                Window window2 = screenAwakeController2.window;
                if (window2 != null) {
                    window2.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                host.setDialogVisible(false);
                return;
            default:
                ScreenAwakeController screenAwakeController3 = host.app.screenAwakeController;
                screenAwakeController3.keepScreenOn = false;
                Window window3 = screenAwakeController3.window;
                if (window3 != null) {
                    window3.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                host.setDialogVisible(false);
                return;
        }
    }
}
