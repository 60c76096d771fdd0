// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class ContextHolder {
    public android.content.Context context;
    public ContextHolder() {
    }
    public ContextHolder(java.lang.Object a0, byte a1) {
    }
}
