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

import com.google.android.gms.internal.ads.Tp;
import com.google.android.gms.internal.ads.jr;
import com.google.android.gms.internal.ads.wd;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class MyApplication extends Application {

    /**
     * This is null until onCreate runs. onConfigurationChanged dereferences it without a check, so
     * it relies on the platform creating the Application before delivering configuration changes.
     */
    public static AppState sharedState;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The locale is reapplied on every configuration change, after the superclass has handled
        // the new configuration.
        LocaleChangedReceiver.applyLocale();
        AppHelper appHelper = sharedState.appHelper2;
        getBaseContext();
        // Null check on the helper
        appHelper.getClass();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        String token = getString(2131821409);
        // Mapbox is initialized with the access token before any map-related object in this method
        // is created.
        Mapbox.getInstance(getApplicationContext(), token);

        // This is assigned before anything else is built because almost every object below keeps a
        // reference to it. Code that reads MyApplication.sharedState during this method gets this
        // instance, but fields not yet assigned are still null.
        sharedState = new AppState();
        sharedState.application = this;
        Context base2 = getBaseContext();
        // The wrapper lets its base context be swapped later without replacing the wrapper that
        // shared state holds.
        MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(base2);
        sharedState.contextWrapper = mutableContextWrapper;
        sharedState.activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        sharedState.alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        sharedState.assets = getAssets();
        sharedState.connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedState.inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        sharedState.locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        sharedState.notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        sharedState.powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        sharedState.sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        sharedState.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedState.vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        sharedState.windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

        sharedState.bufferPool = new shared.BufferPool(9);

        tracking.LocationTracker locationTracker = new tracking.LocationTracker();
        locationTracker.dispatcher = new EventDispatcher(1);

        // A Handler built without a Looper binds to the current thread's Looper. onCreate runs on
        // the main thread, so this handler and the others below post to the main thread.
        locationTracker.handler = new Handler();
        locationTracker.enabled = false;
        locationTracker.bufferPool = new shared.BufferPool(10);

        tasks.TaskQueue taskQueue2 = new tasks.TaskQueue(10);

        locationTracker.taskQueue = taskQueue2;
        locationTracker.locationCallback = new CallbackBinder(locationTracker, 0);

        locationTracker.statusCallback = new CallbackBinder(locationTracker, 1);

        sharedState.locationTracker = locationTracker;

        NavigationState navigationState = new NavigationState();
        navigationState.dispatcher = new EventDispatcher(1);

        navigationState.bufferPool = new shared.BufferPool(11);

        navigationState.stepRunnable = new StepRunnable(navigationState, 0);
        navigationState.appState = sharedState;
        sharedState.navigationState = navigationState;

        OrientationTracker orientationTracker = new OrientationTracker();
        orientationTracker.dispatcher = new EventDispatcher(1);

        orientationTracker.rotationMatrix = new float[9];
        orientationTracker.orientationMatrix = new float[9];
        orientationTracker.orientationValues = new float[3];
        orientationTracker.accelerometerListener = new AccelerometerListener(orientationTracker);

        orientationTracker.magnetometerListener = new MagnetometerListener(orientationTracker);

        orientationTracker.taskQueue = new tasks.TaskQueue(11);
        orientationTracker.appState = sharedState;
        sharedState.orientationTracker = orientationTracker;

        registry.TrailRegistry trailRegistry = new registry.TrailRegistry();
        trailRegistry.trails = new ArrayList<>();
        trailRegistry.pending = new ArrayList<>();
        trailRegistry.selected = new ArrayList<>();

        trailRegistry.callback = new ListenerBinder(trailRegistry, 4);

        sharedState.trailRegistry = trailRegistry;
        appcontext.ContextHolder contextHolder = new appcontext.ContextHolder(4);
        contextHolder.context = this;
        sharedState.contextHolder = contextHolder;
        // Reading the static field makes sure the class is initialized first
        Object initLock = LazyInitTask.lock;
        appcontext.ContextHolder holder = sharedState.contextHolder;
        LazyInitTask lazyInitTask = new LazyInitTask();
        lazyInitTask.contextHolder = holder;
        sharedState.preferenceStore = lazyInitTask;
        sharedState.resolver = new Resolver();

        SettingsCache settingsCache = new SettingsCache();
        settingsCache.entries = new HashMap<>();
        sharedState.settingsCache = settingsCache;

        sharedState.fileManager = new FileManager(sharedState);

        AppHelper appHelper = new AppHelper();
        appHelper.appState = sharedState;
        sharedState.appHelper = appHelper;

        LifecycleHook lifecycleHook = new LifecycleHook();
        lifecycleHook.appState = sharedState;
        sharedState.lifecycleHook = lifecycleHook;

        GpsController gpsController = new GpsController();
        gpsController.running = false;
        gpsController.lastFixTime = 0L;
        gpsController.handler = new Handler();

        gpsController.actionBinder = new ActionBinder(gpsController, 2);

        gpsController.stepRunnable = new StepRunnable(gpsController, 2);
        gpsController.eventBinder = new EventBinder(gpsController, 2);

        gpsController.runnableBinder = new RunnableBinder(gpsController, 1);
        gpsController.appState = sharedState;
        gpsController.photoStore = new PhotoStore(sharedState);
        sharedState.gpsController = gpsController;

        com.google.android.gms.internal.ads.O3_2 binderOne = new com.google.android.gms.internal.ads.O3_2(0);

        binderOne.n = new ActionBinder(binderOne, 3);
        binderOne.l = sharedState;
        sharedState.binderOne = binderOne;

        com.google.android.gms.internal.ads.O3_2 binderTwo = new com.google.android.gms.internal.ads.O3_2(0);

        binderTwo.n = new ActionBinder(binderTwo, 4);
        binderTwo.l = sharedState;
        sharedState.binderTwo = binderTwo;

        overlay.MapOverlay mapOverlay = new overlay.MapOverlay(0);
        mapOverlay.items = new ArrayList<>();

        mapOverlay.context = new ContextThemeWrapper(this, 2131886091);

        ContextThemeWrapper contextThemeWrapper = (ContextThemeWrapper) mapOverlay.context;
        // The layout is built from the themed wrapper rather than from the application. It and any
        // views created from its context therefore use that theme.
        LinearLayout linearLayout = new LinearLayout(contextThemeWrapper);
        mapOverlay.layout = linearLayout;
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        sharedState.mapOverlay = mapOverlay;

        notification.NotificationController notificationController = new notification.NotificationController(7);
        notificationController.appState = sharedState;
        sharedState.notificationController = notificationController;

        flags.FlagStore flagStore = new flags.FlagStore(0);
        flagStore.enabled = false;

        sharedState.flagStore = flagStore;
        // This is a second AppHelper, separate from appHelper. It is the instance read by
        // onConfigurationChanged and by the locale step at the end of onCreate.
        sharedState.appHelper2 = new AppHelper();
        sharedState.appHelper2.appState = sharedState;

        sharedState.dataSyncService = new DataSyncService();

        Tp tp = new Tp();

        tp.p = new ActionBinder(tp, 5);
        tp.m = sharedState;
        sharedState.syncHelper = tp;

        TrackRecorder trackRecorder = new TrackRecorder();
        trackRecorder.frequency = 8;
        trackRecorder.lastRecordTime = 0L;

        trackRecorder.actionBinder = new ActionBinder(trackRecorder, 6);

        trackRecorder.trackListener = new TrackListener(trackRecorder, 0);

        trackRecorder.eventBinder = new EventBinder(trackRecorder, 4);
        trackRecorder.appState = sharedState;
        sharedState.trackRecorder = trackRecorder;

        TrailSelection trailSelection = new TrailSelection();
        trailSelection.selectedIds = new HashSet<>();
        trailSelection.appState = sharedState;
        sharedState.trailSelection = trailSelection;

        com.mapbox.android.telemetry.l_2 telemetryHelper = new com.mapbox.android.telemetry.l_2(21);
        telemetryHelper.n = new HashSet<>();
        telemetryHelper.l = sharedState;
        sharedState.telemetryHelper = telemetryHelper;

        jr loader = new jr(0);
        loader.f = 1;
        new ArrayList<>();
        // Work given to this executor runs on one background thread, one task at a time, in
        // submission order.
        loader.l = Executors.newSingleThreadExecutor();
        loader.m = new Handler();
        loader.s_3 = new ActionBinder(loader, 7);
        loader.t = new SettingsCache(loader);
        loader.u = new LoaderCallback(loader, 4);
        loader.g = sharedState;
        sharedState.loader = loader;

        wd audioHelper = new wd(23);

        audioHelper.o = new SoundPlayer();
        audioHelper.l = sharedState;
        audioHelper.m = new VibrationController(sharedState);
        audioHelper.n = new VibrationController(sharedState);
        sharedState.audioHelper = audioHelper;
        sharedState.serviceStarter = new ServiceStarter(sharedState);

        RouteFollower routeFollower = new RouteFollower();
        routeFollower.enabled = false;

        routeFollower.actionBinder = new ActionBinder(routeFollower, 9);

        routeFollower.eventBinder = new EventBinder(routeFollower, 5);
        routeFollower.appState = sharedState;

        registry.TrailRegistry followerRegistry = new registry.TrailRegistry();
        followerRegistry.pending = new Handler();
        followerRegistry.selected = new Object();
        followerRegistry.lock = new Object();

        followerRegistry.callback = new DeviationChecker(followerRegistry, 5);
        followerRegistry.appState = sharedState;
        // The route follower gets its own TrailRegistry, distinct from sharedState.trailRegistry.
        routeFollower.trailRegistry = followerRegistry;
        sharedState.routeFollower = routeFollower;
        sharedState.lifecycleHook2 = new LifecycleHook();
        sharedState.lifecycleHook2.appState = sharedState;
        sharedState.waypointTracker = new WaypointTracker(sharedState);

        RecorderState recorderState = new RecorderState();
        recorderState.handler = new Handler();

        RecordingSession recordingSession = new RecordingSession();
        // Each session takes the next value from a counter shared by all sessions, so ids differ
        // within one process.
        recordingSession.id = RecordingSession.idCounter.incrementAndGet();
        recorderState.session = recordingSession;
        recorderState.waypoints = new HashMap<>();
        recorderState.tracks = new HashMap<>();
        recorderState.listeners = new ArrayList<>();

        recorderState.eventBinder = new EventBinder(recorderState, 6);

        recorderState.callback = new RecorderCallback(recorderState, 0);

        recorderState.runnableBinder = new RunnableBinder(recorderState, 2);

        recorderState.provider = new RecorderProvider(recorderState);
        recorderState.appState = sharedState;
        sharedState.recorderState = recorderState;
        sharedState.exportManager = new ExportManager(sharedState);
        shared.MarkerCollection markerCollection = new shared.MarkerCollection();
        markerCollection.markers = new ArrayList<>();

        markerCollection.clusters = new ArrayList<>();
        markerCollection.pending = new ArrayList<>();
        markerCollection.listenerBinder = new ListenerBinder(markerCollection, 13);
        markerCollection.callback = new androidx.fragment.app.z_2(markerCollection, 2);

        sharedState.markerCollection = markerCollection;

        com.mapbox.android.telemetry.l_2 eventTelemetry = new com.mapbox.android.telemetry.l_2(22);

        eventTelemetry.l = sharedState;
        sharedState.eventTelemetry = eventTelemetry;

        PurchaseCache purchaseCache = new PurchaseCache();

        purchaseCache.cache = new HashMap<>();

        sharedState.purchaseCache = purchaseCache;
        sharedState.photoCacheManager = new PhotoCacheManager(sharedState);

        // These values match the fallbacks used when preferences are read below, for example
        // flatSpeed 3000.0, climbSpeed 400.0 and deviation distance 30.0. On a fresh install the
        // object therefore holds the same numbers before and after loading.
        RouteSettings routeSettings = new RouteSettings();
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
        routeSettings.dispatcher = new EventDispatcher(1);
        routeSettings.bufferPool = new shared.BufferPool(13);
        routeSettings.taskQueue = new tasks.TaskQueue(13);
        routeSettings.appState = sharedState;
        sharedState.routeSettings = routeSettings;
        camera.CameraController cameraController = new camera.CameraController();
        cameraController.appState = sharedState;
        sharedState.cameraController = cameraController;

        // This is the object stored just above. From here on its fields are overwritten from saved
        // preferences.
        RouteSettings routeSettings2 = sharedState.routeSettings;
        AppState appState = routeSettings2.appState;
        // With no saved camera, the map opens at 22.3583, 114.1667 with zoom 10 and bearing 0.
        double latitude = RouteSettings.getDouble(appState.preferences, "mapLatitude", 22.3583);
        double longitude = RouteSettings.getDouble(appState.preferences, "mapLongitude", 114.1667);
        double direction = RouteSettings.getDouble(appState.preferences, "mapDirection", 0.0);
        double zoom = RouteSettings.getDouble(appState.preferences, "mapZoomLevel", 10.0);
        LatLng latLng = new LatLng(latitude, longitude);
        // Normalize the bearing into [0, 360)
        while (direction >= 360.0) {
            direction -= 360.0;
        }
        while (direction < 0.0) {
            direction += 360.0;
        }
        routeSettings2.cameraPosition = new CameraPosition(latLng, zoom, -1.0, direction, null);
        // GPS and recorder states are restored as last saved and default to off.
        routeSettings2.gpsStarted = appState.preferences.getBoolean("isGpsStarted", false);
        routeSettings2.gpsLocked = appState.preferences.getBoolean("isGpsLocked", false);
        long j = appState.preferences.getLong("editingTrailId", -1L);
        routeSettings2.editingTrailId = j;

        // A stored id of zero or below, including the -1 fallback when the key was never saved,
        // means no trail is being edited.
        if (j <= 0L) {
            routeSettings2.editingTrailId = null;
        }
        routeSettings2.flatSpeed = RouteSettings.getDouble(appState.preferences, "flatSpeed", 3000.0);
        routeSettings2.climbSpeed = RouteSettings.getDouble(appState.preferences, "climbSpeed", 400.0);
        routeSettings2.dataVersion = appState.preferences.getInt("dataVersion", 0);

        long j2 = appState.preferences.getLong("followingTrailId", -1L);
        routeSettings2.followingTrailId = j2;
        // The same rule as editingTrailId applies: zero, negative or absent means no trail is
        // being followed.
        if (j2 <= 0L) {
            routeSettings2.followingTrailId = null;
        }
        routeSettings2.followRouteFlag = appState.preferences.getBoolean("followRouteFlag", true);
        routeSettings2.maxFollowRouteDeviationDistance = RouteSettings.getDouble(appState.preferences, "maxFollowRouteDeviationDistance", 30.0);
        routeSettings2.maxFollowRouteDeviationTime = appState.preferences.getInt("maxFollowRouteDeviationTime", 5);

        Vibrator vibrator = appState.vibrator;
        Pattern pattern = Utils.pattern;
        // On a device without a vibrator the stored preference is not read and the flag is forced
        // false. The saved preference itself is left as it was.
        boolean flag = vibrator.hasVibrator();
        if (flag) {
            flag = appState.preferences.getBoolean("followRouteDeviationVibrationFlag", true);
        } else {
            flag = false;
        }
        routeSettings2.followRouteDeviationVibrationFlag = flag;

        routeSettings2.followRouteDeviationPlaySoundFlag = appState.preferences.getBoolean("followRouteDeviationPlaySoundFlag", true);

        String str = appState.preferences.getString("followRouteDeviationPlaySoundUri", null);
        // When no URI was saved, route deviation alerts fall back to the system default alarm
        // sound.
        if (str != null) {
            Uri uri = Uri.parse(str);
            routeSettings2.followRouteDeviationPlaySoundUri = uri;
        } else {
            Uri uri2 = Settings.System.DEFAULT_ALARM_ALERT_URI;
            routeSettings2.followRouteDeviationPlaySoundUri = uri2;
        }
        routeSettings2.followRouteDeviationAlertTime = appState.preferences.getInt("followRouteDeviationAlertTime", 10);

        routeSettings2.followWaypointFlag = appState.preferences.getBoolean("followWaypointFlag", true);
        routeSettings2.maxFollowWaypointDistance = RouteSettings.getDouble(appState.preferences, "maxFollowWaypointDistance", 30.0);
        routeSettings2.minFollowWaypointTime = appState.preferences.getInt("minFollowWaypointTime", 5);

        Vibrator vibrator2 = appState.vibrator;
        // The same vibrator rule applies to waypoint alerts.
        boolean flag3 = vibrator2.hasVibrator();
        if (flag3) {
            flag3 = appState.preferences.getBoolean("followWaypointVibrationFlag", true);
        } else {
            flag3 = false;
        }
        routeSettings2.followWaypointVibrationFlag = flag3;

        routeSettings2.followWaypointPlaySoundFlag = appState.preferences.getBoolean("followWaypointPlaySoundFlag", true);

        String str2 = appState.preferences.getString("followWaypointPlaySoundUri", null);
        // When no URI was saved, waypoint alerts fall back to the default notification sound, not
        // the alarm sound used for route deviation.
        if (str2 != null) {
            Uri followWaypointUri = Uri.parse(str2);
            routeSettings2.followWaypointPlaySoundUri = followWaypointUri;
        } else {
            Uri followWaypointUriDefault = Settings.System.DEFAULT_NOTIFICATION_URI;
            routeSettings2.followWaypointPlaySoundUri = followWaypointUriDefault;
        }
        routeSettings2.followWaypointAlertTime = appState.preferences.getInt("followWaypointAlertTime", 10);
        routeSettings2.lastPhotoCachePurgeTime = appState.preferences.getLong("lastPhotoCachePurgeTime", 0L);
        routeSettings2.recorderOpened = appState.preferences.getBoolean("isRecorderOpened", false);
        routeSettings2.recordingTrack = appState.preferences.getBoolean("isRecordingTrack", false);
        routeSettings2.recordFrequency = appState.preferences.getInt("recordFrequency", 0);
        routeSettings2.minRecordAccuracy = RouteSettings.getDouble(appState.preferences, "minRecordAccuracy", 0.0);
        routeSettings2.minPointDistanceInRecordSegment = RouteSettings.getDouble(appState.preferences, "minPointDistanceInRecordSegment", 2.0);
        routeSettings2.maxPointDistanceInRecordSegment = RouteSettings.getDouble(appState.preferences, "maxPointDistanceInRecordSegment", 100.0);
        routeSettings2.maxPointTimeIntervalInRecordSegment = appState.preferences.getInt("maxPointTimeIntervalInRecordSegment", 15);
        routeSettings2.recordSaveFrequency = appState.preferences.getInt("recordSaveFrequency", 30);
        routeSettings2.verifiedPurchaseDataSignature = appState.preferences.getString("verifiedPurchaseDataSignature", "");
        routeSettings2.verifiedPurchaseDataSignatureOneTimePurchase = appState.preferences.getString("verifiedPurchaseDataSignatureOneTimePurchase", "");
        // Text settings that were never saved come back as empty strings rather than null.
        routeSettings2.trailListVersion = appState.preferences.getString("trailListVersion", "");
        routeSettings2.routePadNumOfDaysTried = appState.preferences.getInt("routePadNumOfDaysTried", 0);
        routeSettings2.routePadLastTriedDate = appState.preferences.getLong("routePadLastTriedDate", 0L);
        routeSettings2.routePadPhotoNumOfDaysTried = appState.preferences.getInt("routePadPhotoNumOfDaysTried", 0);
        routeSettings2.routePadPhotoLastTriedDate = appState.preferences.getLong("routePadPhotoLastTriedDate", 0L);
        routeSettings2.appLanguage = appState.preferences.getString("appLanguage", "");
        routeSettings2.coordinateDisplayFormat = appState.preferences.getString("coordinateDisplayFormat", "");
        // The locale is applied only after every preference, appLanguage included, has been read
        // into routeSettings.
        LocaleChangedReceiver.applyLocale();
        AppHelper localeHelper = sharedState.appHelper2;
        getBaseContext();
        // Null check on the helper
        localeHelper.getClass();
        getApplicationContext();
        // This task is queued last, once every field of sharedState has been assigned.
        sharedState.serviceStarter.taskRunner.submit(new DownloadTask(this, 4));
    }
}
