/*
 * Click handler for the track recorder's controls, where the type byte picks the action: stop
 * recording, add a waypoint at the current or last recorded position, start recording, clear the
 * recording flag, confirm clearing the log, or open the save-log dialog. Recorder state lives in
 * the ItemSelectionManager held by the RecordingController, and every read of its TrackRecorder
 * happens inside a synchronized block on that manager. Some dialogs are shown through the static
 * HikingTrailMapActivity.instance, so that instance must exist when such a click arrives.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;

public final class RecordingClickListener implements View.OnClickListener {

    public final RecordingController host;
    public final byte type;

    public RecordingClickListener(RecordingController host, byte type) {
        this.type = type;
        this.host = host;
    }

    /**
     * Turns off the persisted recordingTrack flag and saves it before queueing RecorderMessage 4
     * under the recorder state lock, then refreshes the controller; it works on
     * host.host.recordingController rather than on host itself.
     */
    private final void onSaveClick(View v) {
        RecordingController ctrl = host.host.recordingController;
        AlertSettings settings = ctrl.host.settings;
        settings.recordingTrack = false;
        settings.save();
        ItemSelectionManager lock = ctrl.recordingState;
        synchronized (lock) {
            lock.enqueue(new RecorderMessage(4));
        }

        ctrl.refreshState(true, true, true, true, false);
    }

    @Override public final void onClick(View v) {
        switch (type) {
            case 0: {
                host.stopRecording();
                break;
            }
            case 1: {
                // Without location permission the click does nothing at all.
                if (GeoUtils.hasLocationPermission(host.host.context)) {
                    GeodesicLatLng cachedLatLng;
                    // The GPS location is tried only when host reports a fix; a null result from
                    // fromLocation falls back to the recorder's points below.
                    if (host.hasFix) {
                        // Use the last known GPS location.
                        cachedLatLng = GeoUtils.fromLocation(host.host.locationManager.getLastKnownLocation(
                                        LocationManager.GPS_PROVIDER),
                                        host.host.settings.minRecordAccuracy);
                    } else {
                        cachedLatLng = null;
                    }

                    if (cachedLatLng == null) {
                        // No current location available. Attempt to get the most recent one recorded.
                        ItemSelectionManager lock = host.recordingState;

                        synchronized (lock) {
                            // The recorder's latestPoint is preferred, then its currentPoint; with
                            // no recorder there is no position and an error dialog follows.
                            TrackRecorder trackRecorder = (TrackRecorder) lock.state;
                            if (trackRecorder != null) {
                                cachedLatLng = trackRecorder.latestPoint;
                                if (cachedLatLng == null) {
                                    cachedLatLng = trackRecorder.currentPoint;
                                }
                            } else {
                                cachedLatLng = null;
                            }
                        }
                    }

                    if (cachedLatLng == null) {
                        GeoUtils.showAlertDialog(null, R.string.error, R.string.recorder_error_no_position_info, false);
                    } else {
                        // A waypoint is refused when its time equals the recorder's maxTimestamp;
                        // with no recorder lastTimestamp stays 0, so only a point timed 0 is
                        // refused.
                        long timestamp = cachedLatLng.time;
                        long lastTimestamp = 0L;
                        ItemSelectionManager lock2 = host.recordingState;
                        synchronized (lock2) {
                            TrackRecorder trackRecorder = (TrackRecorder) lock2.state;
                            if (trackRecorder != null) {
                                lastTimestamp = trackRecorder.maxTimestamp;
                            }
                        }

                        if (timestamp == lastTimestamp) {
                            GeoUtils.showAlertDialog(null, R.string.error, R.string.recorder_error_logged_waypoint_already, false);
                        } else {
                            // The waypoint dialog opens in add mode, with isEdit false, the chosen
                            // position under latLong and a fixed color value.
                            RecordWaypointDialog dialog = new RecordWaypointDialog();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isEdit", false);
                            bundle.putInt("color", -8421505);
                            bundle.putParcelable("latLong", cachedLatLng);
                            dialog.setArguments(bundle);
                            GeoUtils.showDialogFragment(dialog, "add_waypoint", null, false);
                        }
                    }
                }

                break;
            }
            // Types 2 and 3 both start recording through the outer controller.
            case 2: {
                host.host.recordingController.startRecording();
                break;
            }
            case 3: {
                host.host.recordingController.startRecording();
                break;
            }
            case 4: {
                onSaveClick(v);
                break;
            }
            case 5: {
                Context context = host.host.context;
                ConfirmDialog confirmDialog = new ConfirmDialog();
                // Type 5 only asks for confirmation; the dialog is tagged clear_log and also
                // carries the message resource id under confirmMessageId.
                confirmDialog.setTitleAndMessage(
                        context.getString(R.string.confirm_track_logging_dialog_title),
                        context.getString(R.string.confirm_to_clear_log_dialog_message));
                confirmDialog.arguments.putInt("confirmMessageId", R.string.confirm_to_clear_log_dialog_message);
                confirmDialog.show(HikingTrailMapActivity.instance.getSupportFragmentManager(), "clear_log");
                break;
            }
            // Every type from 6 up, and any negative byte, opens the save-log dialog.
            default: {
                long timestamp;
                ItemSelectionManager lock2 = host.recordingState;
                // The start time is the time of the first point in the first segment of the
                // recorder's trail data; a missing recorder, segment, point list or point anywhere
                // along that chain yields 0.
                synchronized (lock2) {
                    TrackRecorder trackRecorder = (TrackRecorder) lock2.state;
                    if (trackRecorder == null) {
                        timestamp = 0L;
                    } else {
                        TrailLayerBuilder trackData = trackRecorder.state;
                        if (trackData.iconItems.isEmpty()) {
                            timestamp = 0L;
                        } else {
                            PathSegment2 isegment = (PathSegment2) trackData.iconItems.get(0);
                            if (isegment == null) {
                                timestamp = 0L;
                            } else {
                                List<GeodesicLatLng> data = isegment.points;
                                if (data == null || data.isEmpty()) {
                                    timestamp = 0L;
                                } else {
                                    GeodesicLatLng item = data.get(0);
                                    if (item == null) {
                                        timestamp = 0L;
                                    } else {
                                        timestamp = item.time;
                                    }
                                }
                            }
                        }
                    }
                }

                // When no start time is stored but the state reports pending work, the current
                // time is used; if the time is still not positive, no dialog is shown.
                if (timestamp <= 0L && host.recordingState.hasPending()) {
                    timestamp = System.currentTimeMillis();
                }

                if (timestamp > 0L) {
                    AlertSettings settings = host.host.settings;
                    // The default name is the start time formatted with the pattern from the
                    // default_save_record_name_date_format string resource.
                    String defaultFilename = new SimpleDateFormat(settings.appState.context.getString(R.string.default_save_record_name_date_format)).format(new Date(timestamp));
                    ItemSelectionManager recorderLock = host.recordingState;

                    double distance;
                    // The distance is read in its own synchronized block, so it reflects the
                    // recorder at that moment, which may differ from when the start time was read.
                    synchronized (recorderLock) {
                        TrackRecorder trackRecorder = (TrackRecorder) recorderLock.state;
                        if (trackRecorder != null) {
                            distance = trackRecorder.distanceAccum;
                        } else {
                            distance = 0.0;
                        }
                    }

                    SaveLogDialog dialog = new SaveLogDialog();
                    final Bundle bundle = new Bundle();
                    bundle.putString("name", defaultFilename);
                    // scale by the earth's mean radius in metres
                    bundle.putDouble("lengthInMeter", distance * 6.371009E06);
                    dialog.setArguments(bundle);

                    // show the dialog
                    dialog.show(HikingTrailMapActivity.instance.getSupportFragmentManager(), "save_log");
                }

                break;
            }
        }
    }
}
