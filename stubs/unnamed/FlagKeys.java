// Stand-in for the Google Mobile Ads flag keys (not served) that the library branches read: each is off.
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
    static unnamed.ConfigFlag BACKOFF_REPORTING_ENABLED;
    static unnamed.ConfigFlag BACKOFF_FAILURE_THRESHOLD;
    static java.lang.Object RAW_EVENT_TIMES;
    static unnamed.ConfigFlag INITIAL_BACKOFF;
    static unnamed.ConfigFlag MAX_BACKOFF;
    static unnamed.ConfigFlag acceptRangesCheck;
    static java.lang.Object CLOSE_BUTTON_STYLE;
    static java.lang.Object CLOSE_BUTTON_FADE_IN_MS;
    static java.lang.Object CLOSE_BUTTON_FADE_IN_LISTENER;
    static unnamed.ConfigFlag URL_PROCESSING;
    static java.lang.Object limitGateFlag;
    static java.lang.Object limitKeepFlag;
    static java.lang.Object debugSignals;
    static java.lang.Object EMPTY_SIGNAL_FLAG;
    static java.lang.Object HSDP_MIGRATION_ENABLED;
    static unnamed.ConfigFlag rtbAdapterFactoryEnabled;
    static java.lang.Object EVENT_TYPE_3_TTL_MILLIS;
    static java.lang.Object EVENT_TYPE_2_TTL_MILLIS;
    static java.lang.Object EVENT_TYPE_1_TTL_MILLIS;
    static unnamed.ConfigFlag EVENT_LIMITER_ENABLED;
    static unnamed.ConfigFlag EVENT_TYPE_3_MAX_COUNT;
    static unnamed.ConfigFlag EVENT_TYPE_2_MAX_COUNT;
    static unnamed.ConfigFlag EVENT_TYPE_1_MAX_COUNT;
    static java.lang.Object EVENT_TOTAL_MAX_COUNT;
    static unnamed.ConfigFlag ASYNC_LOAD;
    static unnamed.ConfigFlag FIRST_LIMIT;
    static unnamed.ConfigFlag SECOND_LIMIT;
    static java.lang.Object v6;
    static java.lang.Object recorderTimeout;
    static java.lang.Object ENABLE_BANNER_SCALING;
    static java.lang.Object VIDEO_SUPPORTED;
    static java.lang.Object TOPICS_AD_PERSONALIZATION;
    static java.lang.Object REQUEST_OPTION;
}
