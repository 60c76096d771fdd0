// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class MainThreadTask {
    public MainThreadTask(AdPool a0, PoolConfig a1, byte a2, boolean a3) {}
}
