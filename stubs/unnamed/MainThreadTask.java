// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class MainThreadTask {
    public MainThreadTask(AdPool a0) {}
    public MainThreadTask(PoolConfig a0) {}
    public MainThreadTask(boolean a0) {}
    public MainThreadTask(byte a0) {}
}
