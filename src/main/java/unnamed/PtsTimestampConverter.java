/*
 * Converts wrapping 33-bit, 90 kHz presentation timestamps into microsecond timestamps shifted so
 * that the first converted value lands on a base. reset stores the base and clears the offset,
 * except that a base of Long.MAX_VALUE fixes the offset at 0. The next updateOffset then sets
 * offset = base - timestamp and calls notifyAll. Both ptsTo methods unwrap against the last
 * timestamp before scaling.
 */
package unnamed;

import java.math.RoundingMode;

// -9223372036854775807L marks an unset time; a base of 9223372036854775806L is taken from the calling thread
public final class PtsTimestampConverter
{
    public long baseTimestamp;
    public long offset;
    public long lastTimestamp;
    /**
     * Read only when baseTimestamp holds the thread-base marker; it must then hold a Long, or
     * updateOffset throws NullPointerException.
     */
    public final ThreadLocal threadBaseTimestamp;

    public PtsTimestampConverter() {
        threadBaseTimestamp = new ThreadLocal();
        reset(0L);
    }

    public final synchronized long getTimestamp() {
        final long base = this.baseTimestamp;
        long n;
        if (base == Long.MAX_VALUE || base == 9223372036854775806L) {
            n = -9223372036854775807L;
        }
        else {
            n = base;
        }
        return n;
    }

    public final synchronized void reset(final long base) {
        this.baseTimestamp = base;
        long offset;
        if (base == Long.MAX_VALUE) {
            offset = 0L;
        }
        else {
            offset = -9223372036854775807L;
        }
        this.offset = offset;
        this.lastTimestamp = -9223372036854775807L;
    }

    public final synchronized long ptsToTimestamp(long pts) {
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        final long last = this.lastTimestamp;
        if (last != -9223372036854775807L) {
            // choose the 33-bit wrap of the pts closest to the last timestamp
            final long lastPts = MediaUtil.scale(last, 90000L, 1000000L, RoundingMode.DOWN);
            // Adding 2^32 rounds the wrap count to the wrap nearest lastPts. Example: lastPts
            // 8589934000 gives wrapCount 1; pts 100 yields 100 or 8589934692, and the latter, 692
            // ticks away, wins.
            final long wrapCount = (4294967296L + lastPts) / 8589934592L;
            final long previousWrap = (wrapCount - 1L) * 8589934592L + pts;
            pts = wrapCount * 8589934592L + pts;
            if (Math.abs(previousWrap - lastPts) < Math.abs(pts - lastPts)) {
                pts = previousWrap;
            }
        }
        return updateOffset(MediaUtil.scale(pts, 1000000L, 90000L, RoundingMode.DOWN));
    }

    public final synchronized long ptsToTimestampFloor(long pts) {
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        final long last = this.lastTimestamp;
        if (last != -9223372036854775807L) {
            // choose the first 33-bit wrap of the pts that is not before the last timestamp
            final long lastPts = MediaUtil.scale(last, 90000L, 1000000L, RoundingMode.DOWN);
            // Example: lastPts 100 and pts 50 give sameWrap 50, which is earlier, so 50 + 2^33 is
            // used; a pts of 150 would stay 150.
            final long wrapCount = lastPts / 8589934592L;
            final long sameWrap = wrapCount * 8589934592L + pts;
            pts = (wrapCount + 1L) * 8589934592L + pts;
            if (sameWrap >= lastPts) {
                pts = sameWrap;
            }
        }
        return updateOffset(MediaUtil.scale(pts, 1000000L, 90000L, RoundingMode.DOWN));
    }

    /**
     * Example: base 0 and a first timestamp of 5000 set the offset to -5000 and return 0; a later
     * 6000 returns 1000.
     */
    public final long updateOffset(final long timestamp) {
        synchronized (this) {
            if (timestamp == -9223372036854775807L) {
                return -9223372036854775807L;
            }
            final boolean hasOffset;
            synchronized (this) {
                hasOffset = this.offset != -9223372036854775807L;
            }
            if (!hasOffset) {
                long base = this.baseTimestamp;
                if (base == 9223372036854775806L) {
                    final Long threadBase = (Long) this.threadBaseTimestamp.get();
                    if (threadBase == null) {
                        throw new NullPointerException();
                    }
                    base = threadBase;
                }
                this.offset = base - timestamp;
                this.notifyAll();
            }
            // Stored before the offset is added, because the ptsTo methods unwrap against it in
            // the pts domain.
            this.lastTimestamp = timestamp;
            return timestamp + this.offset;
        }
    }
}
