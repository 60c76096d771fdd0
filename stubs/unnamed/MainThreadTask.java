// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class MainThreadTask implements Runnable {
    public MainThreadTask(AdPoolManager pool, PoolConfig config, byte kind, boolean flag) {}

    @Override
    public void run() {}
}
