/*
 * Holds a required time source with start and end times, both -1 initially.
 */
package unnamed;

import java.util.Objects;

public final class TimestampPair {

    public final TimeSource source;

    public long startTime = -1;

    public long endTime = -1;

    public TimestampPair(TimeSource source) {
        Objects.requireNonNull(source);
        this.source = source;
    }

}
