package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.location.LocationComponent;
import org.maplibre.android.location.LocationComponentActivationOptions;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;

/**
 * My location and the compass: while the GPS is on (settings.gpsStarted) and the map is shown, it
 * takes GPS fixes and the phone's heading, shows the location on the map and follows it with the
 * camera when locked (settings.gpsLocked). The compass button turns and marks the state; its status
 * item has the buttons that turn the GPS on or off and keep the screen on (DialogClickListener).
 */
public final class CompassController implements LocationListener {
    public final AppContext app;
    public MapHelper mapHelper;
    public View compassButton;
    public final LifecycleObserver settingsListener = new LifecycleObserver(this, (byte) 6);
    public final ActionEvent lifecycleListener = new ActionEvent(this, (byte) 6);
    public final TypedValue2 sensorListener = new TypedValue2(this, (byte) 0);
    /** Set while the map screen is started. */
    public boolean active;
    public boolean tracking;
    public Location lastLocation;
    /** The heading to the nearest 15 degrees, or null without a reading. */
    public Integer roundedHeading;
    /** Whether the buttons were asked for; keeps the status item while the GPS is off. */
    public boolean dialogVisible;
    public InterstitialAd interstitialAd;
    public TextView statusView;
    public MyLocationStatusInfoBinding statusDetail;

    public CompassController(AppContext app) {
        this.app = app;
    }

    /** Starts or stops the GPS and the sensors to match the settings, then refreshes the views. */
    public final void update(boolean permissionResult) {
        AlertSettings settings = app.settings;
        boolean permitted = GeoUtils.hasLocationPermission(app.context);
        boolean tracking = active && settings.gpsStarted && permitted;
        if (tracking != this.tracking) {
            this.tracking = tracking;
            if (tracking) {
                app.locationManager.requestLocationUpdates("gps", 1000L, 0f, this, Looper.getMainLooper());
                app.orientationTracker.provider.addListener(sensorListener);
                app.orientationTracker.start();
            } else {
                app.locationManager.removeUpdates(this);
                app.orientationTracker.provider.removeListener(sensorListener);
                app.orientationTracker.stop();
                roundedHeading = null;
            }
        }
        // A refused permission turns the GPS off again, so the button does not claim it is on.
        if (permissionResult && settings.gpsStarted && !permitted) {
            settings.gpsStarted = false;
            settings.gpsLocked = false;
            settings.save();
        }
        refresh(false);
    }

    /** Shows the current state: the button, the location on the map, the camera and the status item. */
    public final void refresh(boolean resumed) {
        AlertSettings settings = app.settings;
        View button = compassButton;
        if (button != null) {
            button.setSelected(settings.gpsStarted);
            button.setActivated(settings.gpsLocked);
            button.setRotation(roundedHeading == null ? 0f : -roundedHeading);
        }
        MapLibreMap map = mapHelper == null ? null : mapHelper.getMap();
        Style style = map == null ? null : map.getStyle();
        if (style != null) {
            LocationComponent locationComponent = map.getLocationComponent();
            if (tracking) {
                if (!locationComponent.isLocationComponentActivated()) {
                    locationComponent.activateLocationComponent(LocationComponentActivationOptions
                            .builder(app.context, style).useDefaultLocationEngine(false).build());
                }
                locationComponent.setLocationComponentEnabled(true);
                if (lastLocation != null) {
                    locationComponent.forceLocationUpdate(lastLocation);
                    if (settings.gpsLocked) {
                        map.moveCamera(CameraUpdateFactory.newLatLng(
                                new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
                    }
                }
            } else if (locationComponent.isLocationComponentActivated()) {
                locationComponent.setLocationComponentEnabled(false);
            }
        }
        refreshStatusItem();
        refreshCalibrationDialog();
    }

    public final void refreshStatusItem() {
        AlertSettings settings = app.settings;
        StatusInfoController statusInfo = app.statusInfoController;
        HikingTrailMapActivity activity = HikingTrailMapActivity.instance;
        boolean shown = active && (settings.gpsStarted || dialogVisible);
        if (!shown || activity == null) {
            if (statusView != null) {
                statusInfo.remove(statusView);
                statusView = null;
                statusDetail = null;
            }
            return;
        }
        if (statusView == null) {
            statusView = new TextView(activity);
            LinearLayout detail = new LinearLayout(activity);
            detail.setOrientation(LinearLayout.VERTICAL);
            detail.setBackgroundResource(R.drawable.status_info_item_detail_bg);
            statusDetail = (MyLocationStatusInfoBinding) BindingInflater.inflate(LayoutInflater.from(activity),
                    R.layout.my_location_status_info, detail, true, null);
            statusDetail.turnOffGpsButton.setOnClickListener(new DialogClickListener(this, (byte) 0));
            statusDetail.turnOnGpsButton.setOnClickListener(new DialogClickListener(this, (byte) 2));
            statusDetail.cancelButton.setOnClickListener(new DialogClickListener(this, (byte) 3));
            statusDetail.keepScreenOnButton.setOnClickListener(new DialogClickListener(this, (byte) 4));
            statusDetail.letScreenOffButton.setOnClickListener(new DialogClickListener(this, (byte) 5));
            statusInfo.add(statusView, detail, null, -1);
            statusView.setOnClickListener(new DialogClickListener(this, (byte) 1));
        }
        String text = app.context.getString(R.string.my_location);
        if (!settings.gpsStarted) {
            text = app.context.getString(R.string.my_location_turn_on_gps) + "?";
        } else if (!GeoUtils.hasLocationPermission(app.context)) {
            text = app.context.getString(R.string.record_status_gps_is_not_permitted);
        } else if (!app.locationManager.isProviderEnabled("gps")) {
            text = app.context.getString(R.string.record_status_gps_is_disabled);
        } else if (lastLocation != null) {
            text = text + " ±" + Math.round(lastLocation.getAccuracy()) + " m"
                    + (roundedHeading == null ? "" : " " + roundedHeading + "\u00B0");
        }
        statusView.setText(text);
        boolean keepScreenOn = app.screenAwakeController.keepScreenOn;
        statusDetail.turnOnGpsButton.setVisibility(settings.gpsStarted ? View.GONE : View.VISIBLE);
        statusDetail.cancelButton.setVisibility(settings.gpsStarted ? View.GONE : View.VISIBLE);
        statusDetail.turnOffGpsButton.setVisibility(settings.gpsStarted ? View.VISIBLE : View.GONE);
        statusDetail.keepScreenOnButton.setVisibility(settings.gpsStarted && !keepScreenOn ? View.VISIBLE : View.GONE);
        statusDetail.letScreenOffButton.setVisibility(settings.gpsStarted && keepScreenOn ? View.VISIBLE : View.GONE);
    }

    /** The compass calibration dialog shows while the heading sensors report a poor accuracy. */
    public final void refreshCalibrationDialog() {
        HikingTrailMapActivity activity = HikingTrailMapActivity.instance;
        SensorOrientationTracker tracker = app.orientationTracker;
        if (activity == null || !tracking || !tracker.registered || tracker.accurate) {
            return;
        }
        FragmentManager fragments = activity.getSupportFragmentManager();
        if (fragments.findFragmentByTag("compass_calibration") == null && !fragments.isStateSaved()) {
            new PointingController().show(fragments, "compass_calibration");
        }
    }

    /**
     * Shows or hides the status item's buttons. With the GPS off, the item itself is there only
     * while they are asked for.
     */
    public final void setDialogVisible(boolean visible) {
        dialogVisible = visible;
        refresh(false);
        if (statusView != null) {
            app.statusInfoController.setExpanded(statusView, visible);
        }
    }

    /**
     * The compass button: with the GPS off it offers to turn it on; with the GPS on it locks the
     * camera on my location, or unlocks it.
     */
    public final void onButtonClicked() {
        AlertSettings settings = app.settings;
        if (!settings.gpsStarted) {
            setDialogVisible(statusView == null || !app.statusInfoController.isExpanded(statusView));
            return;
        }
        settings.gpsLocked = !settings.gpsLocked;
        settings.save();
        refresh(false);
    }

    @Override
    public final void onLocationChanged(Location location) {
        lastLocation = location;
        refresh(false);
    }

    @Override
    public final void onProviderEnabled(String provider) {
        refresh(false);
    }

    @Override
    public final void onProviderDisabled(String provider) {
        refresh(false);
    }
}
