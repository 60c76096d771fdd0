package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Maps packed latitude/longitude cell keys to the index pairs stored in each cell.
 */
public final class BucketedLongMap extends HashMap<Long, CellIndices> {

    /**
     * The range of longitude cell offsets in use.
     */
    public final TileRange range;

    /**
     * The granule size used to quantize coordinates.
     */
    public final int bucketSize;

    /**
     * The min latitude.
     */
    public int minKey;

    /**
     * The max latitude.
     */
    public int maxKey;

    /**
     * Creates a bucketed long map with the given granularity.
     *
     * @param secondsPerGranule granule size used to quantize coordinates
     */
    public BucketedLongMap(int secondsPerGranule) {
        bucketSize = secondsPerGranule;
        range = new TileRange(Integer.MAX_VALUE, Integer.MIN_VALUE, bucketSize);
        minKey = Integer.MAX_VALUE;
        maxKey = Integer.MIN_VALUE;
    }

    /**
     * Converts a location to a long that uniquely identifies it.
     *
     * @param loc the location to convert to a long
     * @return the long
     */
    public final long keyFor(GeodesicLatLng loc, AngleRange bb) {
        int lat = GeoUtils.unitsFromSecondsInt(loc.latitude, bucketSize);
        int lon = GeoUtils.unitsFromSecondsInt(
                bb.shortestEquivalent(loc.longitude), bucketSize);
        return insertOffset(lat, lon);
    }

    /**
     * Records a latitude cell and a longitude offset, shifting the offset by
     * whole steps next to the tracked range, and returns both packed in a long.
     */
    public final long insertOffset(int lat, int loffset) {
        if (lat < minKey) {
            minKey = lat;
        }
        if (lat > maxKey) {
            maxKey = lat;
        }
        long l = ((long) (lat)) << 32;
        final int size = range.step;
        final int smin = range.min;
        final int smax = range.max;

        if (smin > smax) {
            //the range is still empty: it starts at this offset
            range.min = loffset;
            range.max = loffset;
        } //check min
        else if (loffset < smin) {
            int off = 0;
            //step up until the next step would reach the range minimum
            while (loffset + off + size < range.min) {
                off += size;
            }

            //take whichever of the two candidate positions is closer to the range
            if (loffset + off + size - range.max < range.min - (loffset + off)) {
            
                off += size;
                if (loffset + off > range.max) {
                    range.max = loffset + off;
                }
            } else {
                range.min = loffset + off;
            }
            loffset += off;
        } //check max
        else if (loffset > smax) {
            int off = 0;
            //step down until the next step would reach the range maximum
            while (loffset + off - size > range.max) {
                off -= size;
            }
            //take whichever of the two candidate positions is closer to the range
            if (range.min - (loffset + off - size) < loffset + off - range.max) {
                off -= size;
                if (loffset + off < range.min) {
                    range.min = loffset + off;
                }
            } else {
                range.max = loffset + off;
            }
            loffset += off;
        }
        return l | (long) (loffset) & 0xFFFFFFFFL;
    }

    /**
     * Adds a pair of indices under the given cell key.
     *
     * @param a0 first index
     * @param a1 second index
     * @param k  the cell key
     */
    public final void addPair(int a0, int a1, long k) {
        CellIndices ci = (CellIndices) get(k);
        if (ci == null) {
            ci = new CellIndices();
            put(k, ci);
        }
        if (ci.second < 0) {
            ci.first = a0;
            ci.second = a1;
        } else {
            if (ci.extras == null) {
                ci.extras = new ArrayList<>();
            }
            ci.extras.add(((long) a0) << 32 | (long) a1 & 0xFFFFFFFFL);
        }
    }
}
