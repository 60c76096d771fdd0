package unnamed;

/**
 * Positions on a trail as (track index, point index) pairs.
 */
public final class Bounds {
    private Bounds() {
    }

    /**
     * Compares position (list1, point1) with (list2, point2): negative when it comes before,
     * positive when after, 0 when they are the same.
     */
    public static int compareIndices(int list1, int point1, int list2, int point2) {
        int result = Integer.compare(list1, list2);
        return result != 0 ? result : Integer.compare(point1, point2);
    }
}
