// Stand-in for the Google Mobile Ads config holder (not served): its flags read as their defaults.
package unnamed;

public class ConfigHolder2 {
    public static final ConfigHolder2 instance = new ConfigHolder2();
    public final FlagStore flags = new FlagStore();
    static java.lang.Object settings;
    java.lang.Object flagStore;
    static java.lang.Object INSTANCE;
    static java.lang.Object e;
    static java.lang.Object config;
}
