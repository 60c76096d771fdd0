// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder, TaggedHolder: plain, only the members they use.
package unnamed;

public class PendingTask {
    public WindowHost l;
    public void a() {}
    public void d() {}
    public void release() {
    }
    public java.lang.String describe() {
        return null;
    }
}
