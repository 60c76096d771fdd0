package unnamed;

/**
 * Positions on a trail as (track index, point index) pairs, and a range of them: from
 * (startSection, startIndex) to (endSection, endIndex), both ends included.
 */
public final class Bounds {
    public int startSection;
    public int startIndex;
    public int endSection;
    public int endIndex;

    public Bounds() {
    }

    public Bounds(int startSection, int startIndex, int endSection, int endIndex) {
        this.startSection = startSection;
        this.startIndex = startIndex;
        this.endSection = endSection;
        this.endIndex = endIndex;
    }

    /**
     * Compares position (list1, point1) with (list2, point2): negative when it comes before,
     * positive when after, 0 when they are the same.
     */
    public static int compare(int list1, int point1, int list2, int point2) {
        int result = Integer.compare(list1, list2);
        return result != 0 ? result : Integer.compare(point1, point2);
    }

    /**
     * True when the range from (fromSection, fromIndex) to (toSection, toIndex) lies within this
     * one.
     */
    public final boolean contains(int fromSection, int fromIndex, int toSection, int toIndex) {
        return compare(fromSection, fromIndex, startSection, startIndex) >= 0
                && compare(toSection, toIndex, endSection, endIndex) <= 0;
    }
}
