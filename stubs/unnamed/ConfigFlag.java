// Stand-in for a Google Mobile Ads config flag (not served): it holds its default value.
package unnamed;

public class ConfigFlag {
    public final Object defaultValue;

    public ConfigFlag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get() {
        return defaultValue;
    }
}
