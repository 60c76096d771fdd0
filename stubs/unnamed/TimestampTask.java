// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class TimestampTask {
    public TimestampTask(AdPool a0) {}
    public TimestampTask(PoolConfig a0) {}
    public TimestampTask(long a0) {}
}
