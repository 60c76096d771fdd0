// Stand-in for the Google Mobile Ads config holder (not served): its flags read as their defaults.
package unnamed;

public class ConfigHolder2 {
    public static final ConfigHolder2 instance = new ConfigHolder2();
    public final FlagStore flags = new FlagStore();
    static FlagStore settings = new FlagStore();
    final FlagStore c = flags;
    unnamed.ConfigHolder2FlagStore flagStore;
    static unnamed.ConfigHolder2INSTANCE INSTANCE;
    static ConfigHolder2 e = instance;
    static ConfigHolder2 config = instance;
}
