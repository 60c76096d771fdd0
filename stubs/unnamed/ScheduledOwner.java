// Stand-in for an unidentified library internal that owns a timeout callback (CacheCleanupTask's timeout kind): plain.
package unnamed;

public class ScheduledOwner {
    public Handler handler;

    public interface Handler {
        void onTimeout(long time, boolean timedOut);
    }
}
