// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class PooledItem {
    public PooledItem(Object a0) {}
    public PooledItem(double a0) {}
    public PooledItem(int a0) {}
    public long remainingMillis() { return 0L; }
}
