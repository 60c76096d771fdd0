package unnamed;

import android.view.View;
import android.view.Window;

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
            case 0:
                AppContext appContext = host.app;
                ScreenAwakeController screenAwakeController = appContext.screenAwakeController;
                screenAwakeController.keepScreenOn = false;
                Window window = (Window) screenAwakeController.window;
                if (window != null) {
                    window.clearFlags(128);
                }
                AlertSettings alertsController = appContext.settings;
                alertsController.gpsStarted = false;
                alertsController.gpsLocked = false;
                alertsController.save();
                host.setDialogVisible(false);
                if (host.interstitialAd != null) {
                    InterstitialAd interstitialAd = host.interstitialAd;
                    interstitialAd.destroy();
                    host.interstitialAd = null;
                    return;
                }
                return;
            case 1:
                AppContext appContext2 = host.app;
                appContext2.statusInfoController.onItemClicked(view);
                if (host.interstitialAd == null) {
                    host.interstitialAd = new InterstitialAd(appContext2, R.string.gps_interstitial_ad_unit_id);
                    host.interstitialAd.load();
                    return;
                }
                return;
            case 2:
                AppContext appContext3 = host.app;
                AlertSettings alertsController2 = appContext3.settings;
                alertsController2.gpsStarted = true;
                alertsController2.save();
                host.setDialogVisible(false);
                if (!GeoUtils.hasLocationPermission(appContext3.context)
                    || ContextCompat.checkSelfPermission(appContext3.context,
                            "android.permission.POST_NOTIFICATIONS") != 0) {
                    GeoUtils.requestLocationPermissions();
                    return;
                }
                return;
            case 3:
                AlertSettings alertsController3 = host.app.settings;
                alertsController3.gpsStarted = false;
                alertsController3.save();
                host.setDialogVisible(false);
                return;
            case 4:
                ScreenAwakeController screenAwakeController2 = host.app.screenAwakeController;
                screenAwakeController2.keepScreenOn = true;
                Window window2 = (Window) screenAwakeController2.window;
                if (window2 != null) {
                    window2.addFlags(128);
                }
                host.setDialogVisible(false);
                return;
            default:
                ScreenAwakeController screenAwakeController3 = host.app.screenAwakeController;
                screenAwakeController3.keepScreenOn = false;
                Window window3 = (Window) screenAwakeController3.window;
                if (window3 != null) {
                    window3.clearFlags(128);
                }
                host.setDialogVisible(false);
                return;
        }
    }
}
