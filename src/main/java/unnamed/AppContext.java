package unnamed;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.MutableContextWrapper;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import mitador.hikingtrailhk.MyApplication;

/**
 * The app's shared state: one object, built in MyApplication.onCreate and held in
 * MyApplication.appContext. Every controller keeps a reference to it.
 */
public final class AppContext {
    public MyApplication application;
    /**
     * The localized context. Its base is swapped when the app language changes, so holders of
     * this wrapper see the new language.
     */
    public MutableContextWrapper context;
    public ActivityManager activityManager;
    public AlarmManager alarmManager;
    public AssetManager assets;
    public ConnectivityManager connectivityManager;
    public InputMethodManager inputMethodManager;
    public LocationManager locationManager;
    public NotificationManager notificationManager;
    public PowerManager powerManager;
    public SensorManager sensorManager;
    public SharedPreferences preferences;
    public Vibrator vibrator;
    public WindowManager windowManager;

    public AlertSettings settings;
    public LanguageManager languageManager;
    /** The info panel: progress and notice items shown over the current screen. */
    public SharedIdentityHolder progressManager;
    public FileManager storage;
    public LockRegistry pathLocks;
    public PhotoCacheManager photoCacheManager;
    public TrailExporter trailExporter;
    public SensorOrientationTracker orientationTracker;
    public LayerManager layerManager;
    public BillingManager billingManager;
    public TrailRepository trailRepository;
    public TrailDao trailDao;
    public EditTrailController editTrailController;
    public FollowTrailTracker followTrailTracker;
    public RecordingController recordingController;

    // Controllers that take a pending request from a forwarding activity until the map is ready.
    public ImportController importController;
    public PhotoController photoController;
    public LocationController locationController;
    public NavigationController navigationController;

    public DatabaseProvider dbTransactions;
    public MapHost mapHost;
    /** The regions of the trail list's region filter, read from region_list.pb. */
    public TaggedHolder regionCache;
    public TrailDataCache trailDataCache;
    public ViewStateHolder viewStateHolder;
    /** The location service's messages (kind 21), and the keep-alive alarm while tracking. */
    public MultiTypeHolder multiTypeHolder;
    public ElevationCalculator keepAliveScheduler;
    /** How names, labels and coordinates are styled in the info panels. */
    public final TextFormatter textFormatter = new TextFormatter();
    public AppLifecycleTracker lifecycleTracker;
    public ScreenAwakeController screenAwakeController;
    public StatusInfoController statusInfoController;
    /** The context info panel: items shown at the bottom of the map for the current selection. */
    public ItemSelectionManager itemSelectionManager;
    public CompassController compassController;
    public MapControlsController mapControlsController;
    public TaskLoader taskLoader;
    /** The loading overlay: a message dialog shown over the map while a long task runs. */
    public MediaClockRenderer mediaClockRenderer;

    public MapFeatureHelper searchEngine;
    /** Names, types and info lines of map features (a ByteEncoder over this state). */
    public ByteEncoder featureHelper;
    public MapSearchController mapSearchController;
}
