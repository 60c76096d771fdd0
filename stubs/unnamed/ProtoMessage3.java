// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class ProtoMessage3 {
    public String i;
    public Object k;
    public Object l;
    public Object m;
    public String[] n;
    public Object o;
}
