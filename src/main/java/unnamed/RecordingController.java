/*
 * Controls GPS track recording. It turns settings, permissions and provider state into a
 * location-update registration, a GNSS status callback, a status item in the info panel and a
 * notification tag. refreshState reconciles all of these, with flags choosing which parts run;
 * settings changes, provider changes, fixes and fix loss all call it. Location fixes are queued as
 * messages to the recorder held in recordingState, and every read of that recorder holds the
 * recordingState lock. A recenter request waits in pendingRecenter until the camera can move.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.location.LocationComponent;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;

public final class RecordingController implements LocationListener, GpsStatus.Listener {
    public AppContext host;
    /**
     * refreshState reads this as backgroundPermitted. It lets location updates run while GPS is
     * off, and it is required for the GNSS callback, the status item and recentering.
     */
    public boolean active;
    public ItemSelectionManager recordingState;
    /**
     * True while location updates are registered and the keep-alive is held. The two are paired,
     * so each is released only once.
     */
    public boolean requestedUpdates;
    /**
     * Interval of the current registration in milliseconds. It is compared with recordFrequency to
     * re-register when the setting changes.
     */
    public long lastIntervalMs;
    public boolean gnssCallbackRegistered;
    public GnssCallback gnssCallback;
    public GpsStatus gpsStatus;
    /**
     * The shown flag, the text and the language record the tag given to multiTypeHolder. They let
     * it be removed with the same text and replaced when the language changes.
     */
    public boolean notificationShown;
    public String notificationText;
    public String notificationLanguage;
    /**
     * Value of areNotificationsEnabled at the last services pass; a change from false to true
     * re-adds the tag.
     */
    public boolean notificationsWereEnabled;
    /**
     * Set by the first location after start. Cleared by startRecording and when no satellite is
     * used in the fix.
     */
    public boolean hasFix;
    /**
     * Kept set across calls until a recenter can actually happen.
     */
    public boolean pendingRecenter;
    /**
     * Copy of the resources configuration the status item was built for; any change rebuilds the
     * item.
     */
    public Configuration lastConfiguration;
    public InfoTextView statusView;
    public RecordingStatusView statusPanel;
    /**
     * app_language value the panel was built with; null means no item is currently added.
     */
    public String statusLanguage;
    public MapHelper trackRecorder;
    /** Starts the recorder once it is opened and brings the state up to date on every change. */
    public final SettingObserver settingsListener = settings -> {
        // When a session starts, startSessionIfNeeded has already refreshed with a recenter
        // request, so the refresh here runs only otherwise.
        if (!startSessionIfNeeded())
            refreshState(true, true, true, true, false);
    };
    public final ActionEvent lifecycleListener = new ActionEvent(this, (byte) 9);

    /** True when no message of the recorder waits for processEvents. */
    public final boolean isUpToDate() {
        synchronized (recordingState) {
            TrackRecorder trackRecorder = (TrackRecorder) recordingState.state;
            // A missing recorder counts as up to date.
            return trackRecorder == null || trackRecorder.processedEvents.isEmpty();
        }
    }

    /**
     * Starts the worker only when the recorder is opened in settings and no recorder state exists
     * yet. Returns true when it started one.
     */
    public final boolean startSessionIfNeeded() {
        if (!host.settings.recorderOpened)
            return false;
        synchronized (recordingState) {
            if (recordingState.state != null)
                return false;
        }
        recordingState.startWorker();
        refreshState(true, true, true, true, true);
        return true;
    }

    public final void startRecording() {
        host.settings.recordingTrack = true;
        host.settings.save();
        hasFix = false;
        refreshState(true, true, true, true, false);
        // The state is refreshed first. Permissions are requested when precise location or
        // notification posting is not granted.
        if (!GeoUtils.hasLocationPermission(host.context)
                || ContextCompat.checkSelfPermission(host.context, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED)
            GeoUtils.requestLocationPermissions();
    }

    public final void stopRecording() {
        host.settings.recordingTrack = false;
        host.settings.recorderOpened = false;
        host.settings.save();
        // Sends message 1 to the recorder and drops its state under the lock. The refresh then
        // finds no pending update, stops location updates and removes the status item.
        synchronized (recordingState) {
            if (recordingState.state != null) {
                recordingState.enqueue(new RecorderMessage(1));
                recordingState.state = null;
            }
        }
        refreshState(true, true, true, true, false);
    }

    /**
     * Flags: handleStateChange registers or removes location updates and the GNSS callback.
     * updateState builds or removes the status UI, updateServices manages the notification tag and
     * processEvents runs the recorder's queued events. recenter asks for a camera recenter.
     */
    public final void refreshState(boolean handleStateChange, boolean updateState, boolean updateServices,
            boolean processEvents, boolean recenter) {
        boolean recordingEnabled = this.host.settings.recorderOpened;
        boolean hasPendingUpdate = false;
        synchronized (recordingState) {
            TrackRecorder trackRecorder = (TrackRecorder) recordingState.state;
            if (trackRecorder != null && trackRecorder.hasPendingUpdate)
                hasPendingUpdate = true;
        }
        // The local active needs both the recordingTrack setting and a recorder with a pending
        // update. It shadows the field, which is read just below as backgroundPermitted.
        boolean active = this.host.settings.recordingTrack && hasPendingUpdate;
        boolean backgroundPermitted = this.active;
        // This trackRecorder is the MapHelper field, not a recorder local, so this only checks
        // that a map exists.
        boolean recenterRequested = trackRecorder != null && trackRecorder.getMap() != null;
        boolean preciseLocation = GeoUtils.hasLocationPermission(host.context);
        boolean coarseLocation = ContextCompat.checkSelfPermission(
                host.context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean notificationsEnabled = this.host.notificationManager.areNotificationsEnabled();
        // GPS counts as supported only when coarse permission is granted and the device has a GPS
        // provider.
        boolean gpsSupported = coarseLocation && this.host.locationManager.getProvider(
                LocationManager.GPS_PROVIDER) != null;
        boolean gpsEnabled = this.host.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // ORed in so an earlier request survives calls that do not ask for one.
        this.pendingRecenter = this.pendingRecenter || recenter;
        if (handleStateChange) {
            // Updates may run with GPS disabled only when background use is permitted.
            if (active && preciseLocation && gpsSupported && (backgroundPermitted || gpsEnabled)) {
                if (!this.requestedUpdates) {
                    this.host.keepAliveScheduler.acquire();
                    this.lastIntervalMs = 1000L * this.host.settings.recordFrequency;
                    this.host.locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER, this.lastIntervalMs, 0, this);
                    this.requestedUpdates = true;
                    // A fresh registration keeps only this call's recenter request.
                    this.pendingRecenter = recenter;
                }
                // With recordFrequency 5 the interval is 5000 ms. On the first registration it
                // equals lastIntervalMs, so no second request is made; changing the setting to 10
                // re-registers at 10000.
                long intervalMs = 1000L * this.host.settings.recordFrequency;
                if (intervalMs != this.lastIntervalMs) {
                    this.host.locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER, intervalMs, 0, this);
                    this.lastIntervalMs = intervalMs;
                }
            } else {
                if (this.requestedUpdates) {
                    this.host.locationManager.removeUpdates(this);
                    this.host.keepAliveScheduler.release();
                    this.requestedUpdates = false;
                    // Flushes the recorder when updates stop, so buffered data is not left
                    // waiting.
                    this.recordingState.flush();
                }
            }
            // Stricter than the update condition: the GNSS callback also needs both background
            // permission and GPS enabled.
            if (active && preciseLocation && gpsSupported && backgroundPermitted && gpsEnabled) {
                if (!gnssCallbackRegistered) {
                    // A Handler created here delivers callbacks on the calling thread's looper.
                    this.host.locationManager.registerGnssStatusCallback(getGnssCallback(), new Handler());
                    gnssCallbackRegistered = true;
                }
            } else {
                if (gnssCallbackRegistered) {
                    this.host.locationManager.unregisterGnssStatusCallback(getGnssCallback());
                    gnssCallbackRegistered = false;
                }
            }
        }
        // Checks again under the lock, because the recorder may change after the first read.
        if (processEvents && hasPendingUpdate) {
            synchronized (recordingState) {
                TrackRecorder trackRecorder = (TrackRecorder) recordingState.state;
                if (trackRecorder != null && trackRecorder.hasPendingUpdate)
                    trackRecorder.processEvents();
            }
        }
        if (updateState) {
            if (recordingEnabled) {
                // The status UI is built only when background use is permitted and the map
                // activity exists.
                if (backgroundPermitted && HikingTrailMapActivity.instance != null) {
                    boolean hasFinishedRecording = false;
                    synchronized (recordingState) {
                        TrackRecorder trackRecorder = (TrackRecorder) recordingState.state;
                        if (trackRecorder != null && trackRecorder.hasNewSegment)
                            hasFinishedRecording = true;
                    }
                    Configuration configuration = this.host.context.getResources().getConfiguration();
                    int overlayIndex = -1;
                    boolean overlayPresent = false;
                    // On any configuration change, the item is removed but its position and
                    // expanded state are kept. It is then re-added in the same place.
                    if (!GeoUtils.objectsEqual(this.lastConfiguration, configuration)) {
                        this.lastConfiguration = new Configuration(configuration);
                        if (this.statusView != null) {
                            overlayIndex = this.host.statusInfoController.itemViews.indexOf(this.statusView);
                            overlayPresent = this.host.statusInfoController.isExpanded(this.statusView);
                            this.host.statusInfoController.remove(this.statusView);
                            this.statusView = null;
                            this.statusPanel = null;
                            this.statusLanguage = null;
                        }
                    }
                    String currentLanguage = this.host.context.getString(R.string.app_language);
                    // Rebuilt on first build or on a language change. statusView is reused, and
                    // only the detail panel is replaced.
                    if (this.statusLanguage == null || !this.statusLanguage.equals(currentLanguage)) {
                        if (this.statusView == null) {
                            this.statusView = new InfoTextView(HikingTrailMapActivity.instance, (byte) 1);
                            this.statusView.setCompoundDrawableTintList(null);
                        }
                        RecordingStatusView panel = new RecordingStatusView(HikingTrailMapActivity.instance);
                        panel.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        panel.setOrientation(LinearLayout.VERTICAL);
                        panel.setBackgroundResource(R.drawable.status_info_item_detail_bg);
                        panel.views = (MediaControlsHolder) BindingInflater.inflate(
                                LayoutInflater.from(panel.getContext()), R.layout.record_status_info, panel, true,
                                null);
                        this.statusPanel = panel;
                        panel.views.shareButton.setOnClickListener(new ClickListener((byte) 3));
                        this.statusPanel.views.previousButton.setOnClickListener(
                                new RecordingClickListener(this, (byte) 2));
                        this.statusPanel.views.forwardButton.setOnClickListener(
                                new RecordingClickListener(this, (byte) 3));
                        this.statusPanel.views.nextButton.setOnClickListener(
                                new RecordingClickListener(this, (byte) 4));
                        this.statusPanel.views.primaryButton.setOnClickListener(
                                new RecordingClickListener(this, (byte) 5));
                        this.statusPanel.views.closeButton.setOnClickListener(
                                new RecordingClickListener(this, (byte) 6));
                        this.statusPanel.views.backButton.setOnClickListener(
                                new RecordingClickListener(this, (byte) 0));
                        this.statusPanel.views.saveButton.setOnClickListener(
                                new RecordingClickListener(this, (byte) 1));
                        // A null language means the item is not in the controller, so it is added
                        // at overlayIndex, which is -1 when unknown. Otherwise only the detail is
                        // swapped.
                        if (this.statusLanguage == null) {
                            this.host.statusInfoController.add(this.statusView, this.statusPanel, null, overlayIndex);
                            if (overlayPresent)
                                this.host.statusInfoController.setExpanded(this.statusView, true);
                        } else {
                            this.host.statusInfoController.replaceDetail(this.statusView, this.statusPanel);
                        }
                        this.statusLanguage = currentLanguage;
                    }
                    int statusIcon;
                    // Without a pending update, the recorder is shown as loading.
                    if (!hasPendingUpdate) {
                        this.statusView.setText(this.host.context.getString(R.string.record_status_loading));
                        this.statusPanel.showStatus(this.host.context.getString(
                                R.string.record_status_loading), false, false, false, false, true);
                        statusIcon = R.drawable.record_stopped_indicator_marker_button;
                    } else {
                        boolean hasPendingRecording = this.recordingState.hasPending();
                        double recordedDistance = 0;
                        synchronized (recordingState) {
                            TrackRecorder trackRecorder = (TrackRecorder) recordingState.state;
                            if (trackRecorder != null)
                                recordedDistance = trackRecorder.distanceAccum;
                        }
                        // distanceAccum is multiplied by 6371009, so 0.001 becomes 6371.009, which
                        // is passed to the formatter as meters.
                        double recordedDistanceMeters = 6371009 * recordedDistance;
                        long recordedDuration;
                        synchronized (recordingState) {
                            TrackRecorder trackRecorder = (TrackRecorder) recordingState.state;
                            recordedDuration = trackRecorder == null ? 0 : trackRecorder.durationAccum;
                        }
                        this.statusView.setText(
                                GeoUtils.formatRecordedLength(this.host.context, recordedDistanceMeters)
                                + " / "
                                + GeoUtils.formatDuration(recordedDuration));
                        // The status is chosen in order: not recording, then permission and GPS
                        // problems, then recording or waiting for a position. Only recording with
                        // a fix gets the recording icon.
                        if (!active) {
                            // A new segment shows saving. Otherwise a pending recording offers to
                            // continue, and with neither it offers to start.
                            if (hasFinishedRecording) {
                                this.statusPanel.showStatus(this.host.context.getString(
                                        R.string.record_status_saving), false, false, false, false, false);
                            } else if (hasPendingRecording) {
                                this.statusPanel.showStatus(this.host.context.getString(
                                        R.string.record_status_tap_to_continue), false, true, true, true, true);
                            } else {
                                this.statusPanel.showStatus(this.host.context.getString(R.string.record_status_tap_to_start), true, false, false, false, true);
                            }
                            statusIcon = R.drawable.record_stopped_indicator_marker_button;
                        } else if (!coarseLocation) {
                            this.statusPanel.showMessage(this.host.context.getString(
                                    R.string.record_status_gps_is_not_permitted), false);
                            statusIcon = R.drawable.record_stopped_indicator_marker_button;
                        } else if (!preciseLocation) {
                            this.statusPanel.showMessage(this.host.context.getString(
                                    R.string.record_status_gps_is_not_precise), false);
                            statusIcon = R.drawable.record_stopped_indicator_marker_button;
                        } else if (!gpsSupported) {
                            this.statusPanel.showMessage(this.host.context.getString(
                                    R.string.record_status_gps_is_not_supported), false);
                            statusIcon = R.drawable.record_stopped_indicator_marker_button;
                        } else if (!gpsEnabled) {
                            this.statusPanel.showMessage(this.host.context.getString(
                                    R.string.record_status_gps_is_disabled), true);
                            statusIcon = R.drawable.record_stopped_indicator_marker_button;
                        } else if (this.hasFix) {
                            this.statusPanel.setRecordingInfo(this.host.context.getString(
                                    R.string.record_status_recording));
                            statusIcon = R.drawable.recording_indicator_marker_button;
                        } else {
                            this.statusPanel.setRecordingInfo(this.host.context.getString(
                                    R.string.record_status_waiting_for_position));
                            statusIcon = R.drawable.record_stopped_indicator_marker_button;
                        }
                    }
                    this.statusView.setCompoundDrawablesWithIntrinsicBounds(statusIcon, 0, 0, 0);
                }
            } else if (this.statusView != null) {
                this.host.statusInfoController.remove(this.statusView);
                this.statusView = null;
                this.statusPanel = null;
                this.statusLanguage = null;
            }
        }
        if (updateServices) {
            // The notification tag is kept only while recording with precise location and GPS
            // supported and enabled.
            if (active && preciseLocation && gpsSupported && gpsEnabled) {
                String language = this.host.context.getString(R.string.app_language);
                if (!this.notificationShown) {
                    this.notificationShown = true;
                    this.notificationText = this.host.context.getString(R.string.recording_notification_message);
                    this.notificationLanguage = language;
                    this.host.multiTypeHolder.addTag(this.notificationText);
                } else if (!this.notificationLanguage.equals(language)) {
                    this.host.multiTypeHolder.removeServiceTag(this.notificationText);
                    this.notificationText = this.host.context.getString(R.string.recording_notification_message);
                    this.notificationLanguage = language;
                    this.host.multiTypeHolder.addTag(this.notificationText);
                } else if (!this.notificationsWereEnabled && notificationsEnabled) {
                    this.host.multiTypeHolder.addTag(this.notificationText);
                }
            } else if (this.notificationShown) {
                this.notificationShown = false;
                this.host.multiTypeHolder.removeServiceTag(this.notificationText);
                this.notificationText = null;
                this.notificationLanguage = null;
            }
            // Saved on every services pass, so the re-add happens only on the transition.
            this.notificationsWereEnabled = notificationsEnabled;
        }
        // Every condition must hold, including a map and a fix. Otherwise the request stays
        // pending for a later call.
        if (this.pendingRecenter && active && preciseLocation && gpsSupported && this.active && recenterRequested && this.hasFix && gpsEnabled) {
            if (this.trackRecorder != null) {
                boolean recentered = false;
                LocationComponent locationComponent = this.trackRecorder.getLocationTracker();
                if (locationComponent != null && locationComponent.isLocationComponentActivated()) {
                    // Switches the MapLibre camera mode from NONE (8) to TRACKING (24). An
                    // activated component counts as recentered in any mode.
                    if (locationComponent.getCameraMode() == 8)
                        locationComponent.setCameraMode(24);
                    recentered = true;
                }
                // Without an activated helper, move the camera to the last known position
                if (!recentered) {
                    // The last known GPS location may be null, and then the camera does not move.
                    Location location = this.host.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null)
                        this.trackRecorder.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location)));
                }
            }
            // Cleared even when there is no map helper, so the request is dropped in that case.
            this.pendingRecenter = false;
        }
    }

    /**
     * Lazily creates one callback, under the instance lock, so registering and unregistering get
     * the same object.
     */
    public final synchronized GnssStatus.Callback getGnssCallback() {
        if (this.gnssCallback == null)
            this.gnssCallback = new GnssCallback(this, (byte) 2);
        return this.gnssCallback;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Only the first fix refreshes the UI, processes events and requests a recenter; later
        // fixes just queue points.
        if (!hasFix) {
            hasFix = true;
            refreshState(false, true, false, true, true);
        }
        GeodesicLatLng coordinate = GeoUtils.fromLocation(
                location, host.settings.minRecordAccuracy);
        // A location for which fromLocation returns null at the minRecordAccuracy setting is not
        // queued.
        if (coordinate != null) {
            synchronized (recordingState) {
                // Message 2 carries a point, while stopRecording sends message 1.
                PointMessage command = new PointMessage(2);
                command.point = coordinate;
                recordingState.enqueue(command);
            }
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
        // Enabling the provider re-evaluates the registration, the UI and the notification without
        // processing events.
        refreshState(true, true, true, false, false);
    }

    @Override
    public final void onProviderDisabled(String provider) {
        refreshState(true, true, true, false, false);
    }

    @Override
    public final void onGpsStatusChanged(int event) {
        if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS && this.hasFix) {
            boolean satelliteInFix = false;
            // Passes the previous GpsStatus so the location manager can reuse it.
            this.gpsStatus = host.locationManager.getGpsStatus(gpsStatus);
            for (GpsSatellite satellite : this.gpsStatus.getSatellites()) {
                if (satellite.usedInFix()) {
                    satelliteInFix = true;
                    break;
                }
            }
            // When no satellite is used in the fix, the fix is treated as lost and the recorder is
            // flushed. The refresh passes hasFix, now false, so it requests no recenter.
            if (!satelliteInFix) {
                this.hasFix = false;
                this.recordingState.flush();
                refreshState(false, true, false, true, this.hasFix);
            }
        }
    }
}
