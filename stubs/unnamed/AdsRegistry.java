// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ItemSelectionManager: plain, only the members they use.
package unnamed;

public class AdsRegistry {
    public static final AdsRegistry instance = new AdsRegistry();
    public Object reporter;
    public Object manager;
    public final Settings settings = new Settings();

    public static class Settings {
        public String name;
    }
}
