// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class ProtoMessage3 {
    public String i;
    public int[] k;
    public long[] l;
    public double[] m;
    public String[] n;
    public byte[][] o;
}
