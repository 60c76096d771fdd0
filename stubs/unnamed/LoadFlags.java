// Stand-in for the Google Mobile Ads load flags (not served): plain, off.
package unnamed;

public class LoadFlags {
    public static final ConfigFlag backgroundLoad = new ConfigFlag(false);
}
