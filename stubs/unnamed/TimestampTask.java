// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class TimestampTask implements Runnable {
    public TimestampTask(AdPoolManager pool, long time, PoolConfig config) {}

    @Override
    public void run() {}
}
