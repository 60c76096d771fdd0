// Stand-in for the Google Mobile Ads webview-signal flags (not served) that ByteEncoder reads: off, three retries.
package unnamed;

public class ConfigFlags {
    public static final ConfigFlag webViewSignalsEnabled = new ConfigFlag(false);
    public static final ConfigFlag webViewSignalsMaxRetries = new ConfigFlag(3);
    static java.lang.Object ATTACH_AD_OPTIONS;
    static java.lang.Object ATTACH_STRING_PAIR;
}
