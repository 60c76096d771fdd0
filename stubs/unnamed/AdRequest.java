// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class AdRequest {
    public AdUnit adUnit;
    public AdExecutor executor;
    public TaskTracker tracker;
    java.lang.Object type;
}
