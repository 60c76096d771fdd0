/*
 * Per-session counters for pending, completed and failed items, plus an event queue; lastTime
 * starts equal to the creation time.
 */
package unnamed;

public final class SessionStats {
    public final long startTime;
    public final EventQueue eventQueue = new EventQueue();
    public long lastTime;
    public int pendingCount = 0;
    public int completedCount = 0;
    public int failedCount = 0;

    public SessionStats() {
        startTime = System.currentTimeMillis();
        lastTime = startTime;
    }
}
