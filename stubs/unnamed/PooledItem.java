// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class PooledItem {
    public PooledItem(Object a0, Object a1, double a2, int a3) {}
    public long remainingMillis() { return 0L; }
}
