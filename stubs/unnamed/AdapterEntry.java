// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class AdapterEntry {
    public java.lang.String name;
    public Object sdkVersion;
    public Object version;
    unnamed.ResultValue secondResult;
    boolean completed;
    unnamed.ResultValue firstResult;
    public AdapterEntry() {
    }
    public AdapterEntry(unnamed.MediationAdapter a0, java.lang.Object a1, java.lang.String a2) {
    }
    public AdapterEntry(unnamed.RtbAdapter a0, unnamed.RtbListenerAdapter a1, java.lang.String a2) {
    }
}
