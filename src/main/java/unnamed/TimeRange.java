/*
 * A mutable pair of start and end times. Nothing checks that the start comes before the end.
 */
package unnamed;

public final class TimeRange {
    public long startTime;
    public long endTime;

    public TimeRange() {
        startTime = Long.MIN_VALUE + 1;
        endTime = Long.MIN_VALUE + 1;
    }

    public TimeRange(long start, long end) {
        this.startTime = start;
        this.endTime = end;
    }
}
