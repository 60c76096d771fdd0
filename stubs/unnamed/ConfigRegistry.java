// Stand-in for the Google Mobile Ads config registry (not served): its flags read as their defaults.
package unnamed;

public class ConfigRegistry {
    public static final ConfigRegistry instance = new ConfigRegistry();
    public final FlagStore flags = new FlagStore();
    static unnamed.ConfigRegistryINSTANCE INSTANCE;
}
