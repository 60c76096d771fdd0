/*
 * Builds a snapshot from a list, a segment array and a holder. It keeps the caller's list and
 * makes separate copies of the list, the array, the holder's row array and its bounds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class
DataSnapshot
{
    public List items;
    public ArrayList itemsCopy;
    public PathSegment[] callbacks;
    public MultiTypeHolder state;

    public
    DataSnapshot(List list, PathSegment[] segments, MultiTypeHolder source)
    {
      super();
      // A null list skips every step and leaves all four fields null. Otherwise segments and
      // source must be non-null, or reading their length and fields throws.
      if (list != null) {
        this.items = list;
        this.itemsCopy = new ArrayList(list);
        PathSegment[] segmentsCopy = new PathSegment[segments.length];
        this.callbacks = segmentsCopy;
        System.arraycopy(segments, 0, segmentsCopy, 0, segments.length);
        MultiTypeHolder holder = new MultiTypeHolder((byte) 19, false);
        double[][] primary = (double[][]) source.primary;
        if (primary != null) {
          int length = primary.length;
          double[][] rows = new double[length][];
          holder.primary = rows;
          // Only the outer array is copied, so each row is still shared with the source holder.
          System.arraycopy((double[][]) source.primary, 0, rows, 0, length);
        }
        Bounds bounds = (Bounds) source.secondary;
        if (bounds != null) {
          Bounds boundsCopy = new Bounds();

	  int left = bounds.startSection;
	  int top = bounds.startIndex;
	  int right = bounds.endSection;
	  int bottom = bounds.endIndex;

	  boundsCopy.startSection = left;
	  boundsCopy.startIndex = top;
	  boundsCopy.endSection = right;
	  boundsCopy.endIndex = bottom;

          holder.secondary = boundsCopy;
        }
        this.state = holder;
      }
    }
}
