// Stand-in for media3's Util (media3 is not served): the helpers that the media branches call.
package unnamed;

public final class MediaUtil {
    public static final String deviceInfo = android.os.Build.DEVICE + ", " + android.os.Build.MODEL + ", " + android.os.Build.MANUFACTURER + ", " + android.os.Build.VERSION.SDK_INT;

    /** Bits per second of size bytes played over durationUs microseconds. */
    public static int computeBitrate(long size, long durationUs) {
        return (int) (size * 8 * 1_000_000L / durationUs);
    }
    public static long scale(long a0, long a1, long a2, java.math.RoundingMode a3) {
        return 0;
    }
}
