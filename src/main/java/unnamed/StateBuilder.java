/*
 * Builder for TimelineState that defaults to position 0, an empty timeline and no period uid.
 * build checks a set uid only against a non-empty timeline.
 */
package unnamed;

/**
 * A builder for {@link TimelineState} instances.
 */
public final class StateBuilder {
    public Object periodUid;
    public long position;
    public MediaTimeline timeline;

    public StateBuilder() {
        position = 0L;
        timeline = MediaTimeline.EMPTY;
        periodUid = null;
    }

    public TimelineState build() {
        if (!timeline.isEmpty()) {
            if (periodUid != null) {
                // A uid whose lookup returns -1 fails the check.
                Checks.check(timeline.indexOf(periodUid) != -1);
            }
        }
        return new TimelineState(this);
    }

    /**
     * This constructor sets no defaults; timeline and periodUid stay null.
     */
    public StateBuilder(int i) {}
}
