// Stand-in for the Google Mobile Ads config holder that WorkerTask reads (not served): its flags read as their defaults.
package unnamed;

public class AdConfig {
    public static final AdConfig instance = new AdConfig();
    public final FlagStore flags = new FlagStore();
    java.lang.String appName;
}
