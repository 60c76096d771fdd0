package unnamed;

import java.util.ArrayList;

/**
 * What LineGridIndex keeps for one grid cell. The track points where a track enters the cell: the
 * first as its track index and point index (first, second), any further ones packed into a long
 * each (track index in the high half). The waypoints that start a run of waypoints in the cell:
 * the first in firstSegment, the others in extraSegments.
 */
public final class CellIndices {
    public int first = -1;
    public int second = -1;
    public ArrayList<Long> extras;
    public int firstSegment = -1;
    public ArrayList<Integer> extraSegments;

    public final int segmentAt(int i) {
        return i == 0 ? first : (int) (extras.get(i - 1) >> 32);
    }

    public final int pointAt(int i) {
        return i == 0 ? second : (int) (long) extras.get(i - 1);
    }
}
