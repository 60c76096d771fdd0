// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class Constants {
    public static String deviceName;
    static java.lang.String TAG;
    public static long toUs(int a0) {
        return 0;
    }
    static java.lang.String NAME;
    public static boolean isLinearPcm(int a0) {
        return false;
    }
    public static long framesToUs(int a0, int a1) {
        return 0;
    }
    public static long usToMs(long a0) {
        return 0;
    }
    public static long framesToUs(long a0, int a1) {
        return 0;
    }
    public static long scaleBySpeed(long a0, float a1) {
        return 0;
    }
    public static long msToUs(long a0) {
        return 0;
    }
    public static long scaleLargeValue(long a0, int a1, long a2, java.math.RoundingMode a3) {
        return 0;
    }
    static java.lang.Object EMPTY;
    static java.lang.String label;
    public static java.lang.String getSystemProperty(java.lang.String a0) {
        return null;
    }
    public static int binarySearchFloor(long[] a0, long a1, boolean a2) {
        return 0;
    }
    public static int floorIndex(long[] a0, long a1, boolean a2) {
        return 0;
    }
}
