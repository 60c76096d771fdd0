// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class AdPool {
    public Object callback;
    public Object clock;
    public java.util.concurrent.ScheduledExecutorService executor;
    public java.util.Queue items;
    public Object listening;
    public Object loading;
    public Object scheduler;
    public Object tracker;
    public PoolConfig configFor(Object a0) { return null; }
    public void finishLoad(boolean a0) {}
}
