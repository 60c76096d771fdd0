// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ItemSelectionManager: plain, only the members they use.
package unnamed;

public class AdRequestOptions {
    public static AdRequestOptions create() {
        return new AdRequestOptions();
    }
}
