package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;

import org.maplibre.android.camera.CameraPosition;

import java.util.ArrayList;

/**
 * The app's settings. Each field is saved under the SharedPreferences key of the same name that
 * MyApplication.onCreate reads, except the camera, which is saved as mapLatitude, mapLongitude,
 * mapDirection and mapZoomLevel.
 */
public final class AlertSettings {
    /** The info panel's background, taken from the theme when the panel is attached. */
    public static int backgroundColor;
    /** The first bytes of a trail backup (.tbak); the zip archive of the trails follows them. */
    public static final byte[] EXPORT_HEADER = {'T', 'B', 'A', 'K', 1};

    public AppContext appState;
    public ListenerRegistry changeListeners;

    public CameraPosition cameraPosition;
    public boolean gpsStarted;
    public boolean gpsLocked;
    /** The trail being edited, or null. */
    public Long editingTrailId;
    public double flatSpeed;
    public double climbSpeed;
    public int dataVersion;
    /** The trail being followed, or null. */
    public Long followingTrailId;
    public boolean followRouteFlag;
    public double maxFollowRouteDeviationDistance;
    public int maxFollowRouteDeviationTime;
    public boolean followRouteDeviationVibrationFlag;
    public boolean followRouteDeviationPlaySoundFlag;
    public Uri followRouteDeviationPlaySoundUri;
    public int followRouteDeviationAlertTime;
    public boolean followWaypointFlag;
    public double maxFollowWaypointDistance;
    public int minFollowWaypointTime;
    public boolean followWaypointVibrationFlag;
    public boolean followWaypointPlaySoundFlag;
    public Uri followWaypointPlaySoundUri;
    public int followWaypointAlertTime;
    public long lastPhotoCachePurgeTime;
    public boolean recorderOpened;
    public boolean recordingTrack;
    public int recordFrequency;
    public double minRecordAccuracy;
    public double minPointDistanceInRecordSegment;
    public double maxPointDistanceInRecordSegment;
    public int maxPointTimeIntervalInRecordSegment;
    public int recordSaveFrequency;
    public String verifiedPurchaseDataSignature;
    public String verifiedPurchaseDataSignatureOneTimePurchase;
    /** The bundled trail list's checksum and the language tag it was loaded in. */
    public String trailListVersion;
    public int routePadNumOfDaysTried;
    public long routePadLastTriedDate;
    public int routePadPhotoNumOfDaysTried;
    public long routePadPhotoLastTriedDate;
    public String appLanguage;
    public String coordinateDisplayFormat;
    /** How locations are shown; the settings dialog hands on a changed coordinate format. */
    public final LocationDisplay mapHolder = new LocationDisplay();

    /**
     * Doubles are kept as the bits of a long, so no precision is lost.
     */
    public static double getDouble(SharedPreferences preferences, String key, double defaultValue) {
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToRawLongBits(defaultValue)));
    }

    public static void putDouble(SharedPreferences.Editor editor, String key, double value) {
        editor.putLong(key, Double.doubleToRawLongBits(value));
    }

    /**
     * Writes every setting, then tells the change listeners.
     */
    public final void save() {
        SharedPreferences.Editor editor = appState.preferences.edit();
        CameraPosition camera = cameraPosition;
        if (camera != null) {
            putDouble(editor, "mapLatitude", camera.target.getLatitude());
            putDouble(editor, "mapLongitude", camera.target.getLongitude());
            putDouble(editor, "mapDirection", camera.bearing);
            putDouble(editor, "mapZoomLevel", camera.zoom);
        }
        editor.putBoolean("isGpsStarted", gpsStarted);
        editor.putBoolean("isGpsLocked", gpsLocked);
        editor.putLong("editingTrailId", editingTrailId != null ? editingTrailId : -1L);
        putDouble(editor, "flatSpeed", flatSpeed);
        putDouble(editor, "climbSpeed", climbSpeed);
        editor.putInt("dataVersion", dataVersion);
        editor.putLong("followingTrailId", followingTrailId != null ? followingTrailId : -1L);
        editor.putBoolean("followRouteFlag", followRouteFlag);
        putDouble(editor, "maxFollowRouteDeviationDistance", maxFollowRouteDeviationDistance);
        editor.putInt("maxFollowRouteDeviationTime", maxFollowRouteDeviationTime);
        editor.putBoolean("followRouteDeviationVibrationFlag", followRouteDeviationVibrationFlag);
        editor.putBoolean("followRouteDeviationPlaySoundFlag", followRouteDeviationPlaySoundFlag);
        editor.putString("followRouteDeviationPlaySoundUri", followRouteDeviationPlaySoundUri != null ? followRouteDeviationPlaySoundUri.toString() : null);
        editor.putInt("followRouteDeviationAlertTime", followRouteDeviationAlertTime);
        editor.putBoolean("followWaypointFlag", followWaypointFlag);
        putDouble(editor, "maxFollowWaypointDistance", maxFollowWaypointDistance);
        editor.putInt("minFollowWaypointTime", minFollowWaypointTime);
        editor.putBoolean("followWaypointVibrationFlag", followWaypointVibrationFlag);
        editor.putBoolean("followWaypointPlaySoundFlag", followWaypointPlaySoundFlag);
        editor.putString("followWaypointPlaySoundUri", followWaypointPlaySoundUri != null ? followWaypointPlaySoundUri.toString() : null);
        editor.putInt("followWaypointAlertTime", followWaypointAlertTime);
        editor.putLong("lastPhotoCachePurgeTime", lastPhotoCachePurgeTime);
        editor.putBoolean("isRecorderOpened", recorderOpened);
        editor.putBoolean("isRecordingTrack", recordingTrack);
        editor.putInt("recordFrequency", recordFrequency);
        putDouble(editor, "minRecordAccuracy", minRecordAccuracy);
        putDouble(editor, "minPointDistanceInRecordSegment", minPointDistanceInRecordSegment);
        putDouble(editor, "maxPointDistanceInRecordSegment", maxPointDistanceInRecordSegment);
        editor.putInt("maxPointTimeIntervalInRecordSegment", maxPointTimeIntervalInRecordSegment);
        editor.putInt("recordSaveFrequency", recordSaveFrequency);
        editor.putString("verifiedPurchaseDataSignature", verifiedPurchaseDataSignature);
        editor.putString("verifiedPurchaseDataSignatureOneTimePurchase", verifiedPurchaseDataSignatureOneTimePurchase);
        editor.putString("trailListVersion", trailListVersion);
        editor.putInt("routePadNumOfDaysTried", routePadNumOfDaysTried);
        editor.putLong("routePadLastTriedDate", routePadLastTriedDate);
        editor.putInt("routePadPhotoNumOfDaysTried", routePadPhotoNumOfDaysTried);
        editor.putLong("routePadPhotoLastTriedDate", routePadPhotoLastTriedDate);
        editor.putString("appLanguage", appLanguage);
        editor.putString("coordinateDisplayFormat", coordinateDisplayFormat);
        editor.apply();
        // A listener may remove itself while being told, so a copy is walked.
        ArrayList listeners;
        synchronized (changeListeners) {
            listeners = new ArrayList<>(changeListeners.listeners);
        }
        for (Object listener : listeners) {
            ((SettingObserver) listener).onSettingsChanged(this);
        }
    }

    /**
     * A name for a trail made now: the date and time, to the second, e.g. "2024-05-01 14:03:09",
     * so each new trail gets the next name.
     */
    public final String newTrailName() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }
}
