// Stand-in for media3's Util, the one helper that the media branches call.
package unnamed;

public final class MediaUtil {
    /** Bits per second of size bytes played over durationUs microseconds. */
    public static int computeBitrate(long size, long durationUs) {
        return (int) (size * 8 * 1_000_000L / durationUs);
    }
}
