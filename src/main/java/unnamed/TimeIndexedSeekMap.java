/*
 * Seek map over parallel tables of times and values: a lookup returns the entry at or before a
 * time and, when the match is not exact, the following entry too. The constructor fills the tables
 * once and prepends a zero entry when the first time is positive. getSeekPoints binary-searches
 * the time table, which it assumes is sorted ascending.
 */
package unnamed;

import java.util.Arrays;

public final class TimeIndexedSeekMap implements SeekMap {

    public final LongArray valueTable;
    public final LongArray timeTable;
    public final long durationUs;

    public TimeIndexedSeekMap(long durationUs, long[] values, long[] times) {
        Assertions.checkArgument(values.length == times.length);
        int length = times.length;
        // The prepended (0, 0) entry makes seeks before the first given time resolve to time 0,
        // and both tables are sized one larger to hold it.
        if (length > 0 && times[0] > 0L) {
            final int length2 = length + 1;
            this.valueTable = new LongArray(length2, (byte) 10);
            this.timeTable = new LongArray(length2, (byte) 10);
            // start both tables with a zero entry
            final LongArray valueTable = this.valueTable;
            long[] valueArray = (long[]) valueTable.values;
            if (valueTable.size == valueArray.length) {
                valueArray = Arrays.copyOf(valueArray, valueTable.size << 1);
                valueTable.values = valueArray;
            }
            valueArray[valueTable.size++] = 0L;
            final LongArray timeTable = this.timeTable;
            long[] timeArray = (long[]) timeTable.values;
            if (timeTable.size == timeArray.length) {
                timeArray = Arrays.copyOf(timeArray, timeTable.size << 1);
                timeTable.values = timeArray;
            }
            timeArray[timeTable.size++] = 0L;
        } else {
            this.valueTable = new LongArray(length, (byte) 10);
            this.timeTable = new LongArray(length, (byte) 10);
        }

        this.valueTable.addAll(values);
        this.timeTable.addAll(times);
        this.durationUs = durationUs;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final BiValuePair getSeekPoints(long timeUs) {
        LongArray timeTable = this.timeTable;
        int i = timeTable.size;
        if (i == 0) {
            TimePosition position;
            return new BiValuePair(position = TimePosition.ZERO, position);
        }

        int start = 0;
        int end = i - 1;

        while (start <= end) {
            // After the loop, end is the last index whose time is below timeUs, or -1 if there is
            // none, and end + 1 is the first index at or above it.
            int midVal = start + end >>> 1;
            long valueAtTime = timeTable.get(midVal);

            if (valueAtTime < timeUs) start = midVal + 1;
            else end = midVal - 1;
        }

        // pick the entry at timeUs if present, else the last one before it, else the first
        int index = 0;
        // With times 0, 1000 and 2000, a timeUs of 1500 gives end 1, so index 1 and the pair
        // (1000, 2000); 2000 matches index 2 exactly and returns it twice; 2500 lands on the last
        // entry, which is also returned twice.
        int next = end + 1;
        if (next < timeTable.size && timeTable.get(next) == timeUs) {
            index = next;
        } else if (end != -1) {
            index = end;
        }

        LongArray valueTable = this.valueTable;
        long time = timeTable.get(index);
        TimePosition position = new TimePosition(time, valueTable.get(index));

        // not an exact match: also return the following entry
        if (time != timeUs && index != timeTable.size - 1) {
            index++;
            TimePosition nextPosition = new TimePosition(timeTable.get(index), valueTable.get(index));
            return new BiValuePair(position, nextPosition);
        }

        return new BiValuePair(position, position);
    }

    /**
     * Returns whether seeking is supported.
     */
    @Override
    public final boolean isSeekable() {
        // A zero entry prepended by the constructor counts as well, so any non-empty input is
        // seekable.
        return timeTable.size > 0;
    }
}
