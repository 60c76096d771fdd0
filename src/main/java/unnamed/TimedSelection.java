/*
 * Value holder for a track index, payload, period, timestamp and duration-change flag, compared
 * and hashed by those fields. Its ad group lookups always go to AdState.NONE.
 */
package unnamed;

import java.util.Objects;

public final class TimedSelection {
    public Integer trackIndex;
    public Object payload;
    public int period;
    public long timestamp;
    public boolean durationChanged;

    static {
        // Reading the constant makes sure its class is initialised.
        String name = Constants.NAME;
    }

    public TimedSelection() {
        AdState state = AdState.NONE;
    }

    public final void update(Integer trackIndex, Object payload, int period, long timeline,
            boolean durationChanged) {
        AdState state = AdState.NONE;
        this.trackIndex = trackIndex;
        this.payload = payload;
        this.period = period;
        this.timestamp = timeline;
        this.durationChanged = durationChanged;
    }

    public final long getDuration(int adType, int groupIndex) {
        AdGroupInfo group = AdState.NONE.getAdGroup(adType);
        // When the group's count is -1, returns -9223372036854775807 (Long.MIN_VALUE + 1) without
        // reading durationsUs; otherwise groupIndex must fall inside durationsUs or the read
        // throws.
        return group.count != -1 ? group.durationsUs[groupIndex] : -9223372036854775807L;
    }

    public final void checkItem(int n) {
        // Only performs the lookup, and fails with NullPointerException if it returns null.
        AdState.NONE.getAdGroup(n).getClass();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Requires the exact class, not a subclass, so equality stays symmetric.
            if (obj == null || !TimedSelection.class.equals(obj.getClass())) {
                return false;
            }
            TimedSelection other = (TimedSelection) obj;
            if (Objects.equals(this.trackIndex, other.trackIndex) &&
                    Objects.equals(payload, other.payload) &&
                    period == other.period &&
                    timestamp == other.timestamp && durationChanged == other.durationChanged &&
                    AdState.NONE.equals(AdState.NONE)
            ) {
                        return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = trackIndex == null ? 0 : trackIndex.hashCode();
        int payloadHashCode = payload == null ? 0 : payload.hashCode();
        // Starts from 217 (7 * 31) and folds in each field with 31; the timestamp is folded like
        // Long.hashCode, 961 is 31 squared, and the NONE hash adds the same amount for every
        // instance.
        return (((((((((hashCode + 217) * 31) + payloadHashCode) * 31) + (period)) * 31) +
                (int) (timestamp ^ (timestamp >>> 32))) * 961 +
                (durationChanged ? 1 : 0)) * 31) +
                AdState.NONE.hashCode();
    }
}
