package unnamed;

import java.util.ArrayList;

/**
 * A range of longitude cells, both ends included. A cell is bucketSize arc seconds wide, so step
 * cells make a whole turn; a longitude and the same longitude a turn away are the same place.
 */
public final class TileRange {
    public int min;
    public int max;
    public final int step;
    public final int bucketSize;

    public TileRange(int min, int max, int bucketSize) {
        this.min = min;
        this.max = max;
        this.bucketSize = bucketSize;
        this.step = 360 * 3600 / bucketSize;
    }

    /**
     * The cells of the longitudes west to east, in degrees.
     */
    public TileRange(double west, double east, int bucketSize) {
        this(GeoUtils.unitsFromSecondsInt(west, bucketSize), GeoUtils.unitsFromSecondsInt(east, bucketSize), bucketSize);
    }

    /**
     * The parts of this range that other covers, with other moved by whole turns where that makes
     * it meet this range. Empty when they never meet.
     */
    public final ArrayList<TileRange> overlapping(TileRange other) {
        ArrayList<TileRange> result = new ArrayList<>(2);
        if (min > max || other.min > other.max) return result;
        if (other.max - other.min + 1 >= step) {
            result.add(new TileRange(min, max, bucketSize));
            return result;
        }
        for (int turn = -1; turn <= 1; turn++) {
            int from = Math.max(min, other.min + turn * step);
            int to = Math.min(max, other.max + turn * step);
            if (from <= to) result.add(new TileRange(from, to, bucketSize));
        }
        return result;
    }

    public final int clamp(int cell) {
        return Math.max(min, Math.min(max, cell));
    }
}
