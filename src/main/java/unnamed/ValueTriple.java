/*
 * Copies timeoutMs, ratio and deadlineMs from a builder into final fields. Two instances are equal
 * when all three match, with ratio compared by float ==, and hashCode is built from the same three
 * values.
 */
package unnamed;

import java.util.Objects;

/**
 * An immutable set of three values taken from a {@link ValueTripleBuilder}.
 *
 */
public final class ValueTriple {
    public final long timeoutMs;

    public final float ratio;

    public final long deadlineMs;

    public ValueTriple(ValueTripleBuilder data) {
        timeoutMs = data.timeoutMs;
        ratio = data.ratio;
        deadlineMs = data.deadlineMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ValueTriple)) return false;
        ValueTriple data = (ValueTriple) obj;
        return timeoutMs == data.timeoutMs &&
                ratio == data.ratio &&
                deadlineMs == data.deadlineMs;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(timeoutMs, ratio, deadlineMs);
    }
}
