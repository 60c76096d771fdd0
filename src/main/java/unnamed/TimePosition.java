/*
 * Immutable pair of a time value and a position, compared by value and printed as "[timeUs=…,
 * position=…]".
 */
package unnamed;

public final class TimePosition {
    /**
     * Shared instance for time zero at position zero.
     */
    public static final TimePosition ZERO = new TimePosition(0, 0);
    public final long timeUs;
    public final long position;

    public TimePosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || TimePosition.class != obj.getClass()) return false;
        TimePosition other = (TimePosition) obj;
        return timeUs == other.timeUs && position == other.position;
    }

    @Override
    public final int hashCode() {
        // Each long is cut to its low 32 bits before mixing, so values that differ only in their
        // high bits share a hash.
        return ((int) timeUs) * 31 + ((int) position);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[timeUs=").append(timeUs).append(", position=");
        return sb.append(position).append("]").toString();
    }
}
