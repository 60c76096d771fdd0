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
}
