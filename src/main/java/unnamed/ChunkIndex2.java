/*
 * Seek map over an index of chunks held in four parallel arrays: size, byte offset, duration and
 * start time, all indexed by chunk number. getSeekPoints finds the chunk that starts at or before
 * a requested time. When the time falls strictly inside a chunk that is not the last, it also
 * returns the next chunk, so the caller gets the two neighbouring start points; otherwise both
 * points are the same chunk.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkIndex2 implements SeekMap {
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;
    public final int chunkCount;
    public final long durationUs;

    public ChunkIndex2(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        // The chunk count comes from sizes alone, so all four arrays are expected to have the same
        // length.
        this.chunkCount = sizes.length;
        if (chunkCount > 0) {
            // The total duration is the last chunk's start time plus its duration; for example, a
            // last start of 9,000,000 us and a duration of 1,000,000 us give 10,000,000 us. An
            // empty index reports 0.
            this.durationUs = durationsUs[chunkCount - 1] + timesUs[chunkCount - 1];
        } else {
            this.durationUs = 0;
        }
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final BiValuePair getSeekPoints(long timeUs) {
        int index = Constants.floorIndex(timesUs, timeUs, true);
        long chunkTimeUs = timesUs[index];
        TimePosition timePosition = new TimePosition(chunkTimeUs,
                offsets[index]);
        // For example, with start times [0, 5,000,000], a seek to 3,000,000 returns the points at
        // 0 and 5,000,000, while a seek to exactly 5,000,000 or past it returns the last chunk
        // twice.
        if (chunkTimeUs < timeUs && index != chunkCount - 1) {
            int next = index + 1;
            return new BiValuePair(timePosition, new TimePosition(timesUs[next],
                    offsets[next]));
        }
        return new BiValuePair(timePosition, timePosition);
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final String toString() {
        String arrays = Arrays.toString(sizes);
        String arrays2 = Arrays.toString(offsets);
        String arrays3 = Arrays.toString(timesUs);
        String arrays4 = Arrays.toString(durationsUs);
        int count = chunkCount;
        // The capacity adds the lengths of the literal parts (26, 10, 9, 14 and 1 characters) to
        // the count and the array strings, matching the appended text exactly.
        StringBuilder stringBuilder = new StringBuilder(
                ((((((((String.valueOf(count).length() + 26) + String.valueOf(arrays).length()) + 10) + String.valueOf(arrays2).length()) + 9)
                        + String.valueOf(arrays3).length()) + 14) + String.valueOf(arrays4).length()) + 1);
        stringBuilder.append(
                "ChunkIndex(length=");
        stringBuilder.append(count);
        stringBuilder.append(
                ", sizes=");
        stringBuilder.append(arrays);
        stringBuilder.append(
                ", offsets=");
        stringBuilder.append(arrays2);
        stringBuilder.append(
                ", timeUs=");
        stringBuilder.append(arrays3);
        stringBuilder.append(
                ", durationsUs=");
        stringBuilder.append(arrays4);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
