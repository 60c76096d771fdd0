// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class ListBuilder {
    public Object next;
    public Object value;
    public Object spec;
    public ListBuilder(byte a0) {}
    public ListBuilder() {
    }
    public ListBuilder(java.lang.Object a0, unnamed.PingRecord a1, byte a2) {
    }
}
