/*
 * Builds the one process-wide AppContext when the app starts, publishes it through a static field,
 * and fills it with system services, controllers and settings. onCreate assigns the static first,
 * caches the system services, then creates each controller with a reference to the shared state
 * and stores it back there. It then builds an AlertSettings with default values and reloads every
 * field from the default SharedPreferences. The locale step, the notification channel setup and
 * the recording restart run only after those settings are loaded. onConfigurationChanged repeats
 * the locale step and dereferences appContext, so it relies on onCreate having run.
 */
package mitador.hikingtrailhk;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import org.maplibre.android.MapLibre;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import unnamed.AlertSettings;
import unnamed.AppContext;
import unnamed.DatabaseProvider;
import unnamed.MapHost;
import unnamed.TaggedHolder;
import unnamed.TrailDataCache;
import unnamed.ViewStateHolder;
import unnamed.BillingManager;
import unnamed.EditTrailController;
import unnamed.ElevationCalculator;
import unnamed.FileManager;
import unnamed.FollowTrailTracker;
import unnamed.GeoUtils;
import unnamed.ImportController;
import unnamed.ItemSelectionManager;
import unnamed.LanguageManager;
import unnamed.LayerManager;
import unnamed.ListenerRegistry;
import unnamed.LocationController;
import unnamed.LockRegistry;
import unnamed.MultiTypeHolder;
import unnamed.NavigationController;
import unnamed.NotificationChannelHelper;
import unnamed.PhotoCacheManager;
import unnamed.PhotoController;
import unnamed.RecordingController;
import unnamed.SensorOrientationTracker;
import unnamed.SharedIdentityHolder;
import unnamed.TrailDao;
import unnamed.TrailExporter;
import unnamed.TrailRepository;
import unnamed.TrailTracker;
import unnamed.ActionEvent;
import unnamed.AppLifecycleTracker;
import unnamed.ClickListener;
import unnamed.CompassController;
import unnamed.ItemClickListener;
import unnamed.ItemSelectionManager;
import unnamed.MapControlsController;
import unnamed.ByteEncoder;
import unnamed.MapFeatureHelper;
import unnamed.MapSearchController;
import unnamed.MediaClockRenderer;
import unnamed.SearchItemLayer;
import unnamed.ScreenAwakeController;
import unnamed.SelectionListener;
import unnamed.StatusInfoController;
import unnamed.TaskLoader;

/**
 * Holds no instance fields; all state built here lives in the AppContext referenced by the static
 * field below.
 */
public class MyApplication extends Application {

    /**
     * Stays null until onCreate assigns it, and is assigned once per process, so code that reads
     * it before the application's onCreate sees null.
     */
    public static AppContext appContext;

    /**
     * Only delegates to the superclass; nothing is built here because the shared state does not
     * exist until onCreate.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Needs onCreate to have run first: appContext and its languageManager are dereferenced
     * without a check, so a null in either throws NullPointerException.
     */
    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        LocaleChangedReceiver.applyLocale();
        LanguageManager appHelper = appContext.languageManager;
        getBaseContext();
        // Null check on the helper
        appHelper.getClass();
    }

    @Override
    public final void onCreate() {
        // The superclass call comes first, before any state is built.
        super.onCreate();
        // The map is initialized before any map-related object in this method is created.
        MapLibre.getInstance(getApplicationContext());

        // This is assigned before anything else is built because almost every object below keeps a
        // reference to it. Code that reads MyApplication.appContext during this method gets this
        // instance, but fields not yet assigned are still null.
        AppContext sharedState = appContext = new AppContext();
        sharedState.application = this;
        // A MutableContextWrapper can have its base context swapped later through setBaseContext
        // without replacing this reference, which stays the same object for the process's life.
        sharedState.context = new MutableContextWrapper(getBaseContext());
        // Each system service is fetched once here and kept in the shared state; these fields are
        // all set before any controller below is constructed.
        sharedState.activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        sharedState.alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        sharedState.assets = getAssets();
        sharedState.connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedState.inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        sharedState.locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        sharedState.notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        sharedState.powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        sharedState.sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        // This is the same preference store the settings block further down reads every saved
        // value from.
        sharedState.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Besides being kept in the shared state, the vibrator is consulted below through
        // hasVibrator when the two vibration flags are loaded.
        sharedState.vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        sharedState.windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

        SensorOrientationTracker orientationTracker = new SensorOrientationTracker();
        orientationTracker.provider = new ListenerRegistry((byte) 1);

        // The arrays are allocated before the tracker is stored in the shared state on the next
        // lines, so they already exist when anything reaches it through
        // sharedState.orientationTracker.
        orientationTracker.rotationMatrix = new float[9];
        orientationTracker.gravityValues = new float[9];
        orientationTracker.orientationValues = new float[3];
        orientationTracker.host = sharedState;
        sharedState.orientationTracker = orientationTracker;

        sharedState.pathLocks = new LockRegistry();

        // Built after every system service field is set, so those fields are already filled if its
        // constructor reads them from the shared state.
        sharedState.storage = new FileManager(sharedState);

        // A ContextThemeWrapper applies the given theme resource to views created from it, which
        // the bare application context would not do; the layout below and the info panel use this
        // context.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, 2131886091);
        LinearLayout linearLayout = new LinearLayout(contextThemeWrapper);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // The layout fills its parent in both directions once it is attached to one.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The info panel: its themed context, the list view of its items, and the items.
        sharedState.progressManager = new SharedIdentityHolder(contextThemeWrapper, linearLayout, new ArrayList<>(), (byte) 0);

        // The language helper read by onConfigurationChanged and by the locale step at the end of
        // onCreate.
        sharedState.languageManager = new LanguageManager(sharedState);

        MediaClockRenderer loadingOverlay = new MediaClockRenderer();

        loadingOverlay.lifecycleListener = new ActionEvent(loadingOverlay, (byte) 5);
        loadingOverlay.app = sharedState;
        sharedState.mediaClockRenderer = loadingOverlay;

        // The location service's holder: the app state and the messages that keep the service on.
        sharedState.multiTypeHolder = new MultiTypeHolder(sharedState, new HashSet<>(), (byte) 21);

        TrailExporter trailExporter = new TrailExporter();
        trailExporter.host = sharedState;
        sharedState.trailExporter = trailExporter;
        // The three lists are allocated before the listener objects that take the controller, and
        // the controller is put in the shared state only after every field is filled.
        StatusInfoController statusInfoController = new StatusInfoController();
        statusInfoController.itemViews = new ArrayList<>();

        statusInfoController.detailViews = new ArrayList<>();
        statusInfoController.listeners = new ArrayList<>();
        statusInfoController.clickListener = new ClickListener(statusInfoController, (byte) 13);
        statusInfoController.backCallback = new SelectionListener(statusInfoController, (byte) 2);

        sharedState.statusInfoController = statusInfoController;

        ElevationCalculator keepAliveScheduler = new ElevationCalculator((byte) 22, false);

        keepAliveScheduler.primary = sharedState;
        sharedState.keepAliveScheduler = keepAliveScheduler;

        sharedState.photoCacheManager = new PhotoCacheManager(sharedState);
        sharedState.layerManager = new LayerManager();
        sharedState.billingManager = new BillingManager(sharedState);
        sharedState.trailRepository = new TrailRepository(sharedState);
        sharedState.trailDao = new TrailDao();
        // The chained assignment makes one DatabaseProvider instance serve as both the DAO's
        // helper and the shared state's dbTransactions, so both go through the same database
        // helper.
        sharedState.dbTransactions = sharedState.trailDao.dbHelper = new DatabaseProvider(this);
        sharedState.mapHost = new MapHost();
        sharedState.regionCache = new TaggedHolder(sharedState, (byte) 2);
        sharedState.trailDataCache = new TrailDataCache();
        sharedState.viewStateHolder = new ViewStateHolder();
        sharedState.editTrailController = new EditTrailController(sharedState);
        FollowTrailTracker followTrailTracker = new FollowTrailTracker();
        // appContext is set before the TrailTracker is created on the next line, and the tracker
        // gets the shared state through its own constructor.
        followTrailTracker.appContext = sharedState;
        followTrailTracker.trailTracker = new TrailTracker(sharedState);
        sharedState.followTrailTracker = followTrailTracker;
        RecordingController recordingController = new RecordingController();
        recordingController.host = sharedState;
        // This static call runs before sharedState.itemSelectionManager is assigned further down,
        // so that field is still null at this point.
        recordingController.recordingState = ItemSelectionManager.recorderQueue(sharedState);
        sharedState.recordingController = recordingController;
        // Each takes the request of a forwarding activity until the map screen is ready for it.
        sharedState.importController = new ImportController(sharedState);
        sharedState.photoController = new PhotoController(sharedState);
        sharedState.locationController = new LocationController(sharedState);
        sharedState.navigationController = new NavigationController(sharedState);

        AppLifecycleTracker lifecycleTracker = new AppLifecycleTracker();
        lifecycleTracker.app = sharedState;
        sharedState.lifecycleTracker = lifecycleTracker;
        sharedState.screenAwakeController = new ScreenAwakeController();
        // Its three lists are allocated and its click listener built before it is stored in the
        // shared state.
        ItemSelectionManager contextInfo = new ItemSelectionManager();
        contextInfo.state = new ArrayList<>();
        contextInfo.values = new ArrayList<>();
        contextInfo.sizes = new ArrayList<>();
        contextInfo.flags = new ItemClickListener(contextInfo);
        sharedState.itemSelectionManager = contextInfo;
        sharedState.compassController = new CompassController(sharedState);
        sharedState.mapControlsController = new MapControlsController(sharedState);
        sharedState.taskLoader = new TaskLoader(sharedState);
        sharedState.searchEngine = new MapFeatureHelper(sharedState);
        sharedState.featureHelper = new ByteEncoder(sharedState, (byte) 30);
        MapSearchController search = new MapSearchController();
        search.app = sharedState;
        search.waypointLayer = new SearchItemLayer();
        search.highlightLabelLayers = new ArrayList<>();
        search.featureSources = new HashMap<>();
        search.featureLayers = new HashMap<>();
        sharedState.mapSearchController = search;

        // These defaults equal the fallback values passed to the preference reads below, so a key
        // that was never saved yields the same value either way. The two vibration flags are the
        // exception: a device without a vibrator ends with them false.
        AlertSettings routeSettings = new AlertSettings();
        routeSettings.flatSpeed = 3000.0;
        routeSettings.climbSpeed = 400.0;
        routeSettings.followRouteFlag = true;
        routeSettings.maxFollowRouteDeviationDistance = 30.0;
        routeSettings.maxFollowRouteDeviationTime = 5;
        routeSettings.followRouteDeviationVibrationFlag = true;
        routeSettings.followRouteDeviationPlaySoundFlag = true;
        routeSettings.followRouteDeviationAlertTime = 10;
        routeSettings.followWaypointFlag = true;
        routeSettings.maxFollowWaypointDistance = 30.0;
        routeSettings.minFollowWaypointTime = 5;
        routeSettings.followWaypointVibrationFlag = true;
        routeSettings.followWaypointPlaySoundFlag = true;
        routeSettings.followWaypointAlertTime = 10;
        routeSettings.recordFrequency = 0;
        routeSettings.minRecordAccuracy = 0.0;
        routeSettings.minPointDistanceInRecordSegment = 2.0;
        routeSettings.maxPointDistanceInRecordSegment = 100.0;
        routeSettings.maxPointTimeIntervalInRecordSegment = 15;
        routeSettings.recordSaveFrequency = 30;
        routeSettings.routePadNumOfDaysTried = 0;
        routeSettings.routePadLastTriedDate = 0L;
        routeSettings.routePadPhotoNumOfDaysTried = 0;
        routeSettings.routePadPhotoLastTriedDate = 0L;
        // appState is set so the loading code below can reach the preferences and the vibrator
        // through the settings object itself.
        routeSettings.changeListeners = new ListenerRegistry((byte) 1);
        routeSettings.appState = sharedState;
        // Stored before loading, so the next line reads back the very object just built, and
        // everything loaded below lands in sharedState.settings.
        sharedState.settings = routeSettings;

        AlertSettings routeSettings2 = sharedState.settings;
        AppContext appState = routeSettings2.appState;
        // On a first run with nothing saved, the camera starts at latitude 22.3583, longitude
        // 114.1667, bearing 0 and zoom 10.
        double latitude = AlertSettings.getDouble(appState.preferences, "mapLatitude", 22.3583);
        double longitude = AlertSettings.getDouble(appState.preferences, "mapLongitude", 114.1667);
        double direction = AlertSettings.getDouble(appState.preferences, "mapDirection", 0.0);
        double zoom = AlertSettings.getDouble(appState.preferences, "mapZoomLevel", 10.0);
        LatLng latLng = new LatLng(latitude, longitude);
        // Normalize the bearing into [0, 360)
        while (direction >= 360.0) {
            direction -= 360.0;
        }
        while (direction < 0.0) {
            direction += 360.0;
        }
        // The normalized direction is passed as the bearing argument; the default or saved zoom
        // comes before it.
        routeSettings2.cameraPosition = new CameraPosition(latLng, zoom, -1.0, direction, null);
        routeSettings2.gpsStarted = appState.preferences.getBoolean("isGpsStarted", false);
        routeSettings2.gpsLocked = appState.preferences.getBoolean("isGpsLocked", false);
        // When no trail is being edited, the stored value is −1. Any value of 0 or below,
        // including a missing key, becomes null, so a non-null editingTrailId is always positive.
        long editingTrailId = appState.preferences.getLong("editingTrailId", -1L);
        routeSettings2.editingTrailId = editingTrailId;

        if (editingTrailId <= 0L) {
            routeSettings2.editingTrailId = null;
        }
        routeSettings2.flatSpeed = AlertSettings.getDouble(appState.preferences, "flatSpeed", 3000.0);
        routeSettings2.climbSpeed = AlertSettings.getDouble(appState.preferences, "climbSpeed", 400.0);
        // Reads as 0 when no data version has been saved.
        routeSettings2.dataVersion = appState.preferences.getInt("dataVersion", 0);

        // Uses the same rule as editingTrailId: −1, 0 or a missing key all leave followingTrailId
        // null.
        long followingTrailId = appState.preferences.getLong("followingTrailId", -1L);
        routeSettings2.followingTrailId = followingTrailId;
        if (followingTrailId <= 0L) {
            routeSettings2.followingTrailId = null;
        }
        routeSettings2.followRouteFlag = appState.preferences.getBoolean("followRouteFlag", true);
        routeSettings2.maxFollowRouteDeviationDistance = AlertSettings.getDouble(appState.preferences, "maxFollowRouteDeviationDistance", 30.0);
        routeSettings2.maxFollowRouteDeviationTime = appState.preferences.getInt("maxFollowRouteDeviationTime", 5);

        Vibrator vibrator = appState.vibrator;
        Pattern pattern = GeoUtils.idPattern;
        // The saved preference is read only when the device has a vibrator. On a device without
        // one, the flag is false whatever was stored, and a stored true is not reset.
        boolean flag = vibrator.hasVibrator();
        if (flag) {
            flag = appState.preferences.getBoolean("followRouteDeviationVibrationFlag", true);
        } else {
            flag = false;
        }
        routeSettings2.followRouteDeviationVibrationFlag = flag;

        routeSettings2.followRouteDeviationPlaySoundFlag = appState.preferences.getBoolean("followRouteDeviationPlaySoundFlag", true);

        // A saved string is parsed back into a Uri; when nothing is saved, the system default
        // alarm alert sound is used.
        String deviationSoundUri = appState.preferences.getString("followRouteDeviationPlaySoundUri", null);
        if (deviationSoundUri != null) {
            routeSettings2.followRouteDeviationPlaySoundUri = Uri.parse(deviationSoundUri);
        } else {
            routeSettings2.followRouteDeviationPlaySoundUri = Settings.System.DEFAULT_ALARM_ALERT_URI;
        }
        routeSettings2.followRouteDeviationAlertTime = appState.preferences.getInt("followRouteDeviationAlertTime", 10);

        routeSettings2.followWaypointFlag = appState.preferences.getBoolean("followWaypointFlag", true);
        routeSettings2.maxFollowWaypointDistance = AlertSettings.getDouble(appState.preferences, "maxFollowWaypointDistance", 30.0);
        routeSettings2.minFollowWaypointTime = appState.preferences.getInt("minFollowWaypointTime", 5);

        // Uses the same hasVibrator rule as the route deviation flag above: no vibrator means
        // false.
        Vibrator vibrator2 = appState.vibrator;
        boolean flag3 = vibrator2.hasVibrator();
        if (flag3) {
            flag3 = appState.preferences.getBoolean("followWaypointVibrationFlag", true);
        } else {
            flag3 = false;
        }
        routeSettings2.followWaypointVibrationFlag = flag3;

        routeSettings2.followWaypointPlaySoundFlag = appState.preferences.getBoolean("followWaypointPlaySoundFlag", true);

        // Unlike the route deviation sound, a missing value here falls back to the system default
        // notification sound rather than the alarm sound.
        String waypointSoundUri = appState.preferences.getString("followWaypointPlaySoundUri", null);
        if (waypointSoundUri != null) {
            routeSettings2.followWaypointPlaySoundUri = Uri.parse(waypointSoundUri);
        } else {
            routeSettings2.followWaypointPlaySoundUri = Settings.System.DEFAULT_NOTIFICATION_URI;
        }
        routeSettings2.followWaypointAlertTime = appState.preferences.getInt("followWaypointAlertTime", 10);
        // Reads as 0 when no purge time has been saved.
        routeSettings2.lastPhotoCachePurgeTime = appState.preferences.getLong("lastPhotoCachePurgeTime", 0L);
        // The recorder's open and recording states are restored here, before startSessionIfNeeded
        // runs at the end of this method.
        routeSettings2.recorderOpened = appState.preferences.getBoolean("isRecorderOpened", false);
        routeSettings2.recordingTrack = appState.preferences.getBoolean("isRecordingTrack", false);
        // Each recording threshold falls back to the same number set in the defaults above: 0,
        // 0.0, 2.0, 100.0, 15 and 30.
        routeSettings2.recordFrequency = appState.preferences.getInt("recordFrequency", 0);
        routeSettings2.minRecordAccuracy = AlertSettings.getDouble(appState.preferences, "minRecordAccuracy", 0.0);
        routeSettings2.minPointDistanceInRecordSegment = AlertSettings.getDouble(appState.preferences, "minPointDistanceInRecordSegment", 2.0);
        routeSettings2.maxPointDistanceInRecordSegment = AlertSettings.getDouble(appState.preferences, "maxPointDistanceInRecordSegment", 100.0);
        routeSettings2.maxPointTimeIntervalInRecordSegment = appState.preferences.getInt("maxPointTimeIntervalInRecordSegment", 15);
        routeSettings2.recordSaveFrequency = appState.preferences.getInt("recordSaveFrequency", 30);
        routeSettings2.verifiedPurchaseDataSignature = appState.preferences.getString("verifiedPurchaseDataSignature", "");
        routeSettings2.verifiedPurchaseDataSignatureOneTimePurchase = appState.preferences.getString("verifiedPurchaseDataSignatureOneTimePurchase", "");
        routeSettings2.trailListVersion = appState.preferences.getString("trailListVersion", "");
        // The four counters and dates fall back to 0 when absent, matching the defaults set above.
        routeSettings2.routePadNumOfDaysTried = appState.preferences.getInt("routePadNumOfDaysTried", 0);
        routeSettings2.routePadLastTriedDate = appState.preferences.getLong("routePadLastTriedDate", 0L);
        routeSettings2.routePadPhotoNumOfDaysTried = appState.preferences.getInt("routePadPhotoNumOfDaysTried", 0);
        routeSettings2.routePadPhotoLastTriedDate = appState.preferences.getLong("routePadPhotoLastTriedDate", 0L);
        // The language setting is loaded before the locale step on the following lines runs.
        routeSettings2.appLanguage = appState.preferences.getString("appLanguage", "");
        routeSettings2.coordinateDisplayFormat = appState.preferences.getString("coordinateDisplayFormat", "");
        // This is the same locale sequence as in onConfigurationChanged, run here only after every
        // setting has been loaded from preferences.
        LocaleChangedReceiver.applyLocale();
        LanguageManager localeHelper = sharedState.languageManager;
        getBaseContext();
        // Null check on the helper
        localeHelper.getClass();
        getApplicationContext();

        // The channel's name and description come in the app's language.
        FollowTrailTracker.createNotificationChannel();
        // Runs after the follow-trail channel is created and before the recorder is given the
        // chance to restart its session.
        NotificationChannelHelper.prepare();
        // A recorder left open when the app last ran goes on with its log.
        recordingController.startSessionIfNeeded();
    }
}
