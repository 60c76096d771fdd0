// Stand-in for the Google Mobile Ads flag keys (not served) that the library branches and library files read: each
// is off (the later ones unset).
package unnamed;

public class FlagKeys {
    public static final ConfigFlag attributionFlag = new ConfigFlag(false);
    public static final ConfigFlag pecrEnabled = new ConfigFlag(false);
    public static final ConfigFlag PATTERN = new ConfigFlag("");
    public static final ConfigFlag PRECONNECT_ERRORS = new ConfigFlag(false);
    public static final ConfigFlag PRECONNECT_PING = new ConfigFlag(false);
    public static final ConfigFlag forwardUpdates = new ConfigFlag(false);
    public static final ConfigFlag loadInBackground = new ConfigFlag(false);
    public static final ConfigFlag persistFlagsCallback = new ConfigFlag(false);
    public static final ConfigFlag useScheduler = new ConfigFlag(false);

    public static void initialize(android.content.Context context) {}
    static final FlagKey2 BACKOFF_REPORTING_ENABLED = new FlagKey2();
    static final FlagKey2 BACKOFF_FAILURE_THRESHOLD = new FlagKey2();
    static final FlagKey2 RAW_EVENT_TIMES = new FlagKey2();
    static final FlagKey2 INITIAL_BACKOFF = new FlagKey2();
    static final FlagKey2 MAX_BACKOFF = new FlagKey2();
    static final FlagKey2 acceptRangesCheck = new FlagKey2();
    static final FlagKey2 CLOSE_BUTTON_STYLE = new FlagKey2();
    static final FlagKey2 CLOSE_BUTTON_FADE_IN_MS = new FlagKey2();
    static final FlagKey2 CLOSE_BUTTON_FADE_IN_LISTENER = new FlagKey2();
    static final FlagKey2 URL_PROCESSING = new FlagKey2();
    static final FlagKey2 limitGateFlag = new FlagKey2();
    static final FlagKey2 limitKeepFlag = new FlagKey2();
    static final FlagKey2 debugSignals = new FlagKey2();
    static final FlagKey2 EMPTY_SIGNAL_FLAG = new FlagKey2();
    static final FlagKey2 HSDP_MIGRATION_ENABLED = new FlagKey2();
    static final FlagKey2 rtbAdapterFactoryEnabled = new FlagKey2();
    static final FlagKey2 EVENT_TYPE_3_TTL_MILLIS = new FlagKey2();
    static final FlagKey2 EVENT_TYPE_2_TTL_MILLIS = new FlagKey2();
    static final FlagKey2 EVENT_TYPE_1_TTL_MILLIS = new FlagKey2();
    static final FlagKey2 EVENT_LIMITER_ENABLED = new FlagKey2();
    static final FlagKey2 EVENT_TYPE_3_MAX_COUNT = new FlagKey2();
    static final FlagKey2 EVENT_TYPE_2_MAX_COUNT = new FlagKey2();
    static final FlagKey2 EVENT_TYPE_1_MAX_COUNT = new FlagKey2();
    static final FlagKey2 EVENT_TOTAL_MAX_COUNT = new FlagKey2();
    static final FlagKey2 ASYNC_LOAD = new FlagKey2();
    static final FlagKey2 FIRST_LIMIT = new FlagKey2();
    static final FlagKey2 SECOND_LIMIT = new FlagKey2();
    static final FlagKey2 v6 = new FlagKey2();
    static final FlagKey2 recorderTimeout = new FlagKey2();
    static final FlagKey2 ENABLE_BANNER_SCALING = new FlagKey2();
    static final FlagKey2 VIDEO_SUPPORTED = new FlagKey2();
    static final FlagKey2 TOPICS_AD_PERSONALIZATION = new FlagKey2();
    static final FlagKey2 REQUEST_OPTION = new FlagKey2();
}
