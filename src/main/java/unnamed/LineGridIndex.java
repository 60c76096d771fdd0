/*
 * Builds and queries a grid of latitude/longitude cells over a track, held as a list of segments
 * of points, and over a list of waypoints. rebuild is the entry point: it either extends the grid
 * from where the previous call stopped or sizes a fresh grid from the data's bounds, then hands
 * index ranges to indexSegments and indexPoints, which record in each cell where a run of track
 * points or waypoints starts. The three resume fields say how far indexing got, and the per-cell
 * helpers never read past them. collectNear, visitNearest and hasNear search square rings of cells
 * outward from the query point's cell, while the per-cell helpers walk forward from each recorded
 * start for as long as points stay in that cell. Radii are central angles in radians, turned into
 * degrees to bound the rings, and cell keys only match when queries use the same projection that
 * indexing used.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.maplibre.android.geometry.LatLngBounds;

/**
 * Grid spatial index over track segment points and waypoints.
 * Rebuilds incrementally as the track grows.
 */
public final class LineGridIndex {
    /**
     * Null until the first rebuild that sees data and again after clear; every query returns at
     * once while it is null.
     */
    public BucketedLongMap grid;    // cell key → CellIndices (segment/point refs)
    /**
     * Together with endPointIndex these form the resume point for incremental rebuilds; -1 means
     * nothing of that kind is indexed yet, and rebuild writes all three only after indexing has
     * finished.
     */
    public int startListIndex = -1; // last indexed segment index
    public int endListIndex = -1;   // last indexed point index in the startListIndex segment
    public int endPointIndex = -1;  // last indexed waypoint index
    /**
     * Starts inverted so that the first indexed latitude replaces both bounds; indexSegments and
     * indexPoints widen them as points arrive.
     */
    public double minLat = 90.0;
    public double maxLat = -90.0;
    /**
     * Replaced only by clear, so keys computed while indexing and keys computed while querying
     * come from the same longitude range.
     */
    public AngleRange projection = new AngleRange(); // persistent range for consistent cell keys

    /**
     * Tests the waypoint runs that indexPoints recorded in one cell: each stored waypoint index
     * starts a run of consecutive waypoints that stays in the cell until a waypoint's key differs.
     * With a null collector it returns true on the first hit, which is how hasNear uses it;
     * otherwise every waypoint within wptRadius is added and the result says whether any was.
     */
    public final boolean collectNearInCell(
            final List<IndexedPoint> waypoints,
            final long currentCellKey,
            final CellIndices cellData,
            final GeodesicLatLng point,
            final double wptRadius,
            final HashSet<IndexedPoint> collector) {
        // A negative endPointIndex means no waypoint has been indexed yet, so the cell's
        // references cannot point at waypoints.
        if (endPointIndex < 0 || waypoints == null || waypoints.isEmpty()) return false;
        // Waypoints appended since the last rebuild are not visited: with 10 waypoints and
        // endPointIndex 7 the walk stops at index 7.
        final int lastIndex = Math.min(waypoints.size() - 1, endPointIndex);
        // Zero references when firstSegment is negative, otherwise the first one plus every extra;
        // with firstSegment 4 and two extras this gives 3.
        final int cellRefCount = (cellData.firstSegment < 0) ? 0 : ((cellData.extraSegments == null) ? 0 : cellData.extraSegments.size()) + 1;
        boolean found = false;
        for (int i = 0; i < cellRefCount; i++) {
            final int firstIndex;
            if (i == 0) {
                firstIndex = cellData.firstSegment;
            } else if (cellData.extraSegments != null && cellData.extraSegments.size() >= i) {
                firstIndex = cellData.extraSegments.get(i - 1);
            } else {
                firstIndex = -1;
            }
            if (firstIndex < 0) continue;
            // Waypoints following the first one stay in this cell until the key changes
            for (int wptIndex = firstIndex; wptIndex <= lastIndex; wptIndex++) {
                // A null entry is skipped without ending the run, so the waypoints after it are
                // still checked.
                final IndexedPoint waypoint = waypoints.get(wptIndex);
                if (waypoint == null) continue;
                final GeodesicLatLng wptPoint = waypoint.point;
                // The run's first waypoint is known to belong to this cell, so only later ones are
                // re-keyed; a changed key means the run has left the cell and another reference
                // covers the rest.
                if (wptIndex != firstIndex && grid.keyFor(wptPoint, projection) != currentCellKey) {
                    // move on to next cell
                    break;
                }
                // Compared with <=, so a waypoint exactly at the radius counts as near.
                if (point.distanceTo(wptPoint) <= wptRadius) {
                    if (collector == null) return true;
                    collector.add(waypoint);
                    found = true;
                }
            }
        }
        // True if at least one waypoint was added to the collector.
        return found;
    }

    /**
     * Collects every indexed waypoint within wptRadius of point into collector by visiting all
     * cells of every ring inside the radius's bounding box, with no early stop. Returns whether
     * anything was found; a null grid or no waypoints gives false.
     */
    public final boolean collectNear(final List<IndexedPoint> waypoints, final GeodesicLatLng point, final double wptRadius, final HashSet<IndexedPoint> collector) {
        if (grid == null || waypoints == null || waypoints.isEmpty()) return false;
        // Maps the longitude into the projection's range so that it lines up with the longitude
        // units used for the keys.
        final double pointLon = projection.shortestEquivalent(point.longitude);
        final double pointLat = point.latitude;
        // A radius of 0.01 radians becomes about 0.573 degrees of latitude on each side of the
        // point.
        final double initialDistanceDegrees = Math.toDegrees(wptRadius);
        // The east-west half-width is the latitude span divided by this cosine, since meridians
        // close in away from the equator; at 60 degrees latitude the width doubles.
        final double cosAtPoint = GeodesicLatLng.clampedCosine(pointLat);
        
        // Calculate grid bounds based on distance radius
        int gridMinLatUnits = Math.max(grid.minKey, GeoUtils.unitsFromSecondsInt(pointLat - initialDistanceDegrees, grid.bucketSize));
        // Both edges of the latitude band are clamped to the grid's key range, so cells outside
        // the indexed area are never probed.
        int gridMaxLatUnits = Math.min(grid.maxKey, GeoUtils.unitsFromSecondsInt(pointLat + initialDistanceDegrees, grid.bucketSize));
        // An empty band means the query circle lies wholly north or south of the grid.
        if (gridMaxLatUnits < gridMinLatUnits) return false;
        boolean found = false;
        // The grid's whole longitude extent, used as the search range when the radius is unbounded
        // and as the range that the query's range is overlapped with.
        TileRange gridTileRange = new TileRange(grid.range.min, grid.range.max, grid.bucketSize);
        
        // Calculate initial longitude tiles to search
        final TileRange initialLonRange = wptRadius == Double.MAX_VALUE
            ? gridTileRange
            : new TileRange(
                pointLon - (initialDistanceDegrees / cosAtPoint),
                pointLon + (initialDistanceDegrees / cosAtPoint),
                grid.bucketSize);
        // The overlap may come back as several separate ranges; each one is searched on its own,
        // with its own centre column and ring limits.
        final ArrayList<TileRange> initialLonTiles = gridTileRange.overlapping(initialLonRange);
        for (final TileRange lonIntervals : initialLonTiles) {
            final int lonStartUnits = lonIntervals.min;
            final int lonEndUnits = lonIntervals.max;
            
            // Start at the point's cell
            final int latCenterUnits = GeoUtils.unitsFromSecondsInt(pointLat, grid.bucketSize);
            // The centre column is clamped into this range, so a point lying east or west of it
            // starts at the nearest edge column.
            final int lonCenterUnits = lonIntervals.clamp(GeoUtils.unitsFromSecondsInt(pointLon, grid.bucketSize));
            
            // Calculate maximum rings to search
            int maxLatDecrement = gridMaxLatUnits - latCenterUnits;
            int maxLatIncrement = latCenterUnits - gridMinLatUnits;
            int maxLonDecrement = lonCenterUnits - lonStartUnits;
            int maxLonIncrement = lonEndUnits - lonCenterUnits;
            // maxLatDecrement counts the rows north of the centre and maxLatIncrement the rows
            // south, while the two Lon values count the columns west and east; the ring count is
            // the largest of the four, so the last ring reaches the farthest edge.
            int maxRings = Math.max(maxLatDecrement, Math.max(maxLatIncrement, Math.max(maxLonDecrement, maxLonIncrement)));
            // Ring 0 is the centre cell alone; ring r is the border of the square of side 2r + 1
            // around it, trimmed to the search box.
            for (int ring = 0; ring <= maxRings; ring++) {
                // Each side grows by one per ring until it reaches its limit and then stays there,
                // so the square stops growing on sides that are already exhausted.
                int currentLatMax = latCenterUnits + Math.min(maxLatDecrement, ring);
                int currentLatMin = latCenterUnits - Math.min(maxLatIncrement, ring);
                int currentLonMin = lonCenterUnits - Math.min(maxLonDecrement, ring);
                int currentLonMax = lonCenterUnits + Math.min(maxLonIncrement, ring);
                // Search this ring of cells
                // Search upward (north) boundary line
                if (ring <= maxLatDecrement && currentLatMax >= gridMinLatUnits) {
                    // The north row spans the full ring width, corners included; the vertical
                    // edges later skip these corner cells.
                    for (int lon = currentLonMin; lon <= currentLonMax; lon++) {
                        long currentCellKey = grid.insertOffset(currentLatMax, lon);
                        CellIndices cellData = grid.get(currentCellKey);
                        if (cellData != null) found |= collectNearInCell(waypoints, currentCellKey, cellData, point, wptRadius, collector);
                    }
                } else {
                    // When the north limit is reached this row was scanned by an earlier ring, but
                    // only to that ring's narrower width. Raising the bound by one lets the column
                    // loops below reach it: with the centre at row 0, a north limit of 1 and ring
                    // 2, the columns then run through row 1 at the new outer columns.
                    currentLatMax++;
                }
                // Search other boundary lines if ring > 0
                if (ring > 0) {
                    // Search downward (south) boundary line
                    if (ring <= maxLatIncrement && currentLatMin <= gridMaxLatUnits) {
                        // The south row, scanned only from ring 1 on, because at ring 0 it is the
                        // same cell as the north row.
                        for (int lon = currentLonMin; lon <= currentLonMax; lon++) {
                            long currentCellKey = grid.insertOffset(currentLatMin, lon);
                            CellIndices cellData = grid.get(currentCellKey);
                            if (cellData != null) found |= collectNearInCell(waypoints, currentCellKey, cellData, point, wptRadius, collector);
                        }
                    } else {
                        // Lowered for the same reason as the north bound, so the column loops
                        // cover the clamped south row at the new outer columns.
                        currentLatMin--;
                    }
                    // Search left (west) boundary vertical line (skip corner cells, already searched)
                    if (ring <= maxLonDecrement && currentLonMin <= lonEndUnits) {
                        // Rows strictly between the north and south bounds, so the corner cells
                        // already scanned by the rows are not visited twice.
                        for (int lat = currentLatMin + 1; lat <= currentLatMax - 1; lat++) {
                            long currentCellKey = grid.insertOffset(lat, currentLonMin);
                            CellIndices cellData = grid.get(currentCellKey);
                            if (cellData != null) found |= collectNearInCell(waypoints, currentCellKey, cellData, point, wptRadius, collector);
                        }
                    }
                    // Search right (east) boundary vertical line (skip corner cells, already searched)
                    if (ring <= maxLonIncrement && currentLonMax >= lonStartUnits) {
                        // The east edge, with the same row range as the west edge; when the ring
                        // has stopped growing eastwards this column repeats an earlier one.
                        for (int lat = currentLatMin + 1; lat <= currentLatMax - 1; lat++) {
                            long currentCellKey = grid.insertOffset(lat, currentLonMax);
                            CellIndices cellData = grid.get(currentCellKey);
                            if (cellData != null) found |= collectNearInCell(waypoints, currentCellKey, cellData, point, wptRadius, collector);
                        }
                    }
                }
            }
        }
        // True if any cell's walk added a waypoint.
        return found;
    }

    /**
     * Returns the index to its never-built state, so the next rebuild takes the full path and the
     * next search finds no grid.
     */
    public final void clear() {
        grid = null;
        startListIndex = -1;
        endListIndex = -1;
        endPointIndex = -1;
        minLat = 90.0;
        maxLat = -90.0;
        // A fresh projection range, so longitudes from the old data do not shape the keys of the
        // next build.
        projection = new AngleRange();
    }

    /**
     * Finds the nearest track edge to point within distance, leaving the result in closest, which
     * applyToCell updates as it goes. Rings are scanned best first: before each ring a lower bound
     * on its distance from the point is checked against the best found so far, and after each ring
     * the search box shrinks to the current best distance. A caller may pass a closest that
     * already holds a candidate, which limits the search from the start.
     */
    public final void visitNearest(
            final double distance,
            final PathSegment closest,
            final GeodesicLatLng point,
            final List<PathSegment2> segments) {
        // Waypoints play no part here; only track edges are considered.
        if (grid == null || segments == null || segments.isEmpty()) return;
        final double pointLon = projection.shortestEquivalent(point.longitude);
        final double pointLat = point.latitude;
        // Starts from the smaller of the caller's limit and any distance already in closest, so an
        // existing candidate shrinks the first search box.
        final double initialDistanceDegrees = Math.toDegrees(Math.min(distance, closest.distance));
        final double cosAtPoint = GeodesicLatLng.clampedCosine(pointLat);
        
        // Calculate grid bounds based on distance radius
        int gridMinLatUnits = Math.max(grid.minKey, GeoUtils.unitsFromSecondsInt(pointLat - initialDistanceDegrees, grid.bucketSize));
        int gridMaxLatUnits = Math.min(grid.maxKey, GeoUtils.unitsFromSecondsInt(pointLat + initialDistanceDegrees, grid.bucketSize));
        if (gridMaxLatUnits < gridMinLatUnits) return;
        // Used as the unbounded search range, and as the range that each shrunken search range is
        // overlapped with.
        TileRange gridTileRange = new TileRange(grid.range.min, grid.range.max, grid.bucketSize);
        
        // Calculate initial longitude tiles to search
        final TileRange initialLonRange = distance == Double.MAX_VALUE
            ? gridTileRange
            : new TileRange(
                pointLon - (initialDistanceDegrees / cosAtPoint),
                pointLon + (initialDistanceDegrees / cosAtPoint),
                grid.bucketSize);
        // When distance is Double.MAX_VALUE the whole grid range is searched, since its degree
        // value is infinite.
        final ArrayList<TileRange> initialLonTiles = gridTileRange.overlapping(initialLonRange);
        for (final TileRange lonIntervals : initialLonTiles) {
            // Longitude span of this tile in degrees
            final AngleRange tileLonRange = new AngleRange(
                GeoUtils.toDegreesFraction(lonIntervals.min, lonIntervals.bucketSize),
                GeoUtils.toDegreesFraction(lonIntervals.max + 1, lonIntervals.bucketSize));
            // The degree span of this longitude range is built just before this, for lonArcLength
            // to place the point's longitude in; the start and end units are not final because
            // each ring may shrink them.
            int lonStartUnits = lonIntervals.min;
            int lonEndUnits = lonIntervals.max;
            
            // Start at the point's cell
            final int latCenterUnits = GeoUtils.unitsFromSecondsInt(pointLat, grid.bucketSize);
            // The centre stays fixed for the whole ring loop, even after the search box has shrunk
            // around it.
            final int lonCenterUnits = lonIntervals.clamp(GeoUtils.unitsFromSecondsInt(pointLon, grid.bucketSize));
            
            // Calculate maximum rings to search
            int maxLatDecrement = gridMaxLatUnits - latCenterUnits;
            int maxLatIncrement = latCenterUnits - gridMinLatUnits;
            int maxLonDecrement = lonCenterUnits - lonStartUnits;
            int maxLonIncrement = lonEndUnits - lonCenterUnits;
            // Recomputed by the loop update after every ring, so a shrunken box ends the loop
            // sooner.
            int maxRings = Math.max(maxLatDecrement, Math.max(maxLatIncrement, Math.max(maxLonDecrement, maxLonIncrement)));
            // The limits are refreshed at the end of each ring body, so the bound in the condition
            // always reflects the best distance found so far.
            for (int ring = 0; ring <= maxRings;
                    maxRings = Math.max(maxLatDecrement, Math.max(maxLatIncrement, Math.max(maxLonDecrement, maxLonIncrement))), ring++) {
                // Calculate boundaries for this ring (clamp to available space)
                int currentLatMax = latCenterUnits + Math.min(maxLatDecrement, ring);
                // Once shrinking has made a limit negative, the ring's span on that axis lies
                // wholly on one side of the centre.
                int currentLatMin = latCenterUnits - Math.min(maxLatIncrement, ring);
                int currentLonMin = lonCenterUnits - Math.min(maxLonDecrement, ring);
                int currentLonMax = lonCenterUnits + Math.min(maxLonIncrement, ring);
                // Best-first ordered search: prioritize cells by minimal possible distance
                if (ring > 0) {
                    // Determine if this ring is lat-extended, lon-extended, or both
                    int latDirection = 0; // -1 search downwards extended, 1 search upwards extended, 0 no
                    // 1 means the ring lies wholly north of the centre row, -1 wholly south, and 0
                    // means it straddles the centre row.
                    if (currentLatMin > latCenterUnits) latDirection = 1;
                    else if (currentLatMax < latCenterUnits) latDirection = -1;
                    int lonDirection = -1; // -1 left, 1 right, 0 no
                    // Same idea across columns: 1 means the ring lies wholly east of the centre
                    // column, -1 wholly west, and 0 means it straddles the centre column.
                    if (currentLonMin > lonCenterUnits) lonDirection = 1;
                    else if (currentLonMax >= lonCenterUnits) lonDirection = 0;

                    double lowerBound;
                    // Picks the cheapest safe lower bound on the distance from the point to any
                    // cell of this ring, according to where the ring lies.
                    if (latDirection == 0) {
                        if (lonDirection == 0) {
                            // Inside lat and lon bounds: minimal arc over the four boundary lines
                            double bottomArc = latArcRadians(point, latCenterUnits, currentLatMin);
                            // When the ring surrounds the point, the nearest a cell of the ring
                            // can be is the nearest of its four edges; a span clamped to zero
                            // width gives 0, which disables pruning for that ring.
                            double topArc = latArcRadians(point, latCenterUnits, currentLatMax);
                            double leftArc = lonArcLength(point, lonCenterUnits, currentLonMin, tileLonRange);
                            double rightArc = lonArcLength(point, lonCenterUnits, currentLonMax, tileLonRange);
                            lowerBound = Math.min(bottomArc, Math.min(topArc, Math.min(leftArc, rightArc)));
                        } else {
                            // Outside lon bounds: distance to the corresponding lon boundary
                            int lonBoundary = (lonDirection > 0) ? currentLonMin : currentLonMax;
                            // The ring lies to one side only, so its near column edge is the
                            // closest it can get.
                            lowerBound = lonArcLength(point, lonCenterUnits, lonBoundary, tileLonRange);
                        }
                    } else if (lonDirection != 0) {
                        // Corner: use true minimal central angle to the nearest corner point
                        int cornerLatUnits = (latDirection > 0) ? currentLatMin : (currentLatMax + 1);
                        // The corner nearest the centre: for rows or columns below the centre this
                        // is the far edge of the nearer cell, hence the + 1.
                        int cornerLonUnits = (lonDirection > 0) ? currentLonMin : (currentLonMax + 1);
                        double cornerLat = GeoUtils.toDegreesFraction(cornerLatUnits, grid.bucketSize);
                        double cornerLon = GeoUtils.toDegreesFraction(cornerLonUnits, grid.bucketSize);
                        GeodesicLatLng corner = new GeodesicLatLng(cornerLat, cornerLon);
                        // A true great-circle angle between the two unit vectors, so this bound is
                        // exact for the corner rather than an estimate.
                        lowerBound = point.vector.angleTo(corner.vector);
                    } else {
                        // Outside the latitude arc, within lon bounds: distance to the respective edge
                        int latEdge = latDirection > 0 ? currentLatMin : currentLatMax;
                        // The ring lies wholly north or south, so the near row edge bounds the
                        // distance.
                        lowerBound = latArcRadians(point, latCenterUnits, latEdge);
                    }
                    // Rings only move farther out, so once the bound exceeds the best distance no
                    // later ring can contain a closer edge.
                    if (lowerBound > closest.distance) {
                        // No cell at this or farther rings can contain a closer point
                        break;
                    }
                }
                // Search this ring of cells derived from current variables
                // Search upward (north) boundary line
                if (ring <= maxLatDecrement && currentLatMax >= gridMinLatUnits) {
                    // The ring's cells are scanned in the same order as in collectNear.
                    for (int lon = currentLonMin; lon <= currentLonMax; lon++) {
                        long currentCellKey = grid.insertOffset(currentLatMax, lon);
                        CellIndices cellData = grid.get(currentCellKey);
                        if (cellData != null) {
                            // May lower closest.distance in the middle of a ring; the next ring's
                            // lower bound and box use the new value.
                            applyToCell(segments, currentCellKey, cellData, point, closest);
                        }
                    }
                } else {
                    // Lets the column loops reach the north row that an earlier ring already
                    // scanned at narrower width.
                    currentLatMax++;
                }
                // Search other boundary lines if ring > 0
                if (ring > 0) {
                    // Search downward (south) boundary line
                    if (ring <= maxLatIncrement && currentLatMin <= gridMaxLatUnits) {
                        for (int lon = currentLonMin; lon <= currentLonMax; lon++) {
                            long currentCellKey = grid.insertOffset(currentLatMin, lon);
                            CellIndices cellData = grid.get(currentCellKey);
                            if (cellData != null) {
                                applyToCell(segments, currentCellKey, cellData, point, closest);
                            }
                        }
                    } else {
                        // The matching widening for the clamped south row.
                        currentLatMin--;
                    }
                    // Search left (west) boundary vertical line (skip corner cells, already searched)
                    if (ring <= maxLonDecrement && currentLonMin <= lonEndUnits) {
                        for (int lat = currentLatMin + 1; lat <= currentLatMax - 1; lat++) {
                            long currentCellKey = grid.insertOffset(lat, currentLonMin);
                            CellIndices cellData = grid.get(currentCellKey);
                            if (cellData != null) {
                                applyToCell(segments, currentCellKey, cellData, point, closest);
                            }
                        }
                    }
                    // Search right (east) boundary vertical line (skip corner cells, already searched)
                    if (ring <= maxLonIncrement && currentLonMax >= lonStartUnits) {
                        for (int lat = currentLatMin + 1; lat <= currentLatMax - 1; lat++) {
                            long currentCellKey = grid.insertOffset(lat, currentLonMax);
                            CellIndices cellData = grid.get(currentCellKey);
                            if (cellData != null) {
                                applyToCell(segments, currentCellKey, cellData, point, closest);
                            }
                        }
                    }
                }
                // Shrink the search area to the current best distance
                final double currentDistanceDegrees = Math.toDegrees(Math.min(distance, closest.distance));
                // Shrinks the latitude band to the best distance now known; a distance of 0.001
                // radians allows about 0.057 degrees on each side.
                gridMinLatUnits = Math.max(grid.minKey, GeoUtils.unitsFromSecondsInt(pointLat - currentDistanceDegrees, grid.bucketSize));
                gridMaxLatUnits = Math.min(grid.maxKey, GeoUtils.unitsFromSecondsInt(pointLat + currentDistanceDegrees, grid.bucketSize));
                // No row of the grid lies within the best distance any more, so no further ring
                // can improve the result.
                if (gridMaxLatUnits < gridMinLatUnits) {
                    break;
                }
                // Stays at the whole grid only while neither the caller nor any candidate has
                // given a finite distance.
                final TileRange currentLonRange = Math.min(distance, closest.distance) == Double.MAX_VALUE
                    ? gridTileRange
                    : new TileRange(
                        pointLon - (currentDistanceDegrees / cosAtPoint),
                        pointLon + (currentDistanceDegrees / cosAtPoint),
                        grid.bucketSize);
                final ArrayList<TileRange> currentLonTiles = gridTileRange.overlapping(currentLonRange);
                // The shrunken box no longer overlaps the grid's longitudes.
                if (currentLonTiles.isEmpty()) {
                    break;
                }
                // Only the first overlapping range is kept for the rest of this loop, so the
                // column limits come from it alone.
                lonStartUnits = currentLonTiles.get(0).min;
                lonEndUnits = currentLonTiles.get(0).max;
                // These may go negative, putting the centre outside the box; the direction cases
                // above handle those one-sided rings.
                maxLatDecrement = gridMaxLatUnits - latCenterUnits;
                maxLatIncrement = latCenterUnits - gridMinLatUnits;
                maxLonDecrement = lonCenterUnits - lonStartUnits;
                maxLonIncrement = lonEndUnits - lonCenterUnits;
            }
        }
    }

    /**
     * Runs every recorded track run in one cell through updateNearest, which keeps the closest
     * edge in closest. Each reference is a segment index and a start point; the walk evaluates
     * each edge from that point and stops after the first edge whose end leaves the cell, so an
     * edge crossing a cell border is still checked.
     */
    public final void applyToCell(
            final List<PathSegment2> track,
            final long currentCellKey,
            final CellIndices cellData,
            final GeodesicLatLng point,
            final PathSegment closest) {
        // A negative endListIndex means no track point is indexed, so references into the track
        // cannot be trusted.
        if (endListIndex < 0 || track == null || track.isEmpty()) return;
        final int segListLength = track.size();
        // Track references use second and extras, which are separate from the firstSegment and
        // extraSegments fields that hold waypoint indices.
        final int cellRefCount = (cellData.second < 0) ? 0 : ((cellData.extras == null) ? 0 : cellData.extras.size()) + 1;
        for (int i = 0; i < cellRefCount; i++) {
            // Reference i is read through segmentAt and pointAt, which pair a segment index with
            // the point its run starts at.
            final int segIndex = cellData.segmentAt(i);
            // References outside the current track, for example after segments were removed, are
            // skipped rather than read.
            if (segIndex < 0 || segIndex >= segListLength) continue;
            final PathSegment2 segObj = track.get(segIndex);
            if (segObj == null) continue;
            final List<GeodesicLatLng> pointList = segObj.points;
            if (pointList == null || pointList.isEmpty()) continue;
            final int startPointIndex = cellData.pointAt(i);
            // Only the last indexed segment is cut off at endListIndex, so points appended to it
            // since the last rebuild are not walked; every other segment runs to its end, and a
            // list shorter than endListIndex keeps its own end.
            final int localEndPointIndex = (pointList.size() - 1 <= endListIndex || segIndex != startListIndex) ? pointList.size() - 1 : endListIndex; // Process segments in the current cell
            if (startPointIndex < localEndPointIndex) {
                GeodesicLatLng startGeoPoint = pointList.get(startPointIndex);
                for (int pidx = startPointIndex + 1; pidx <= localEndPointIndex; pidx++) {
                    GeodesicLatLng endGeoPoint = pointList.get(pidx);
                    // Skips only the edge that closest already holds, so that edge is not measured
                    // again when it is met from another cell.
                    if (closest.startPoint == null || closest.startIndex != segIndex || closest.endIndex != pidx - 1) {
                        startGeoPoint.updateNearest(closest, point, endGeoPoint, segIndex, pidx - 1);
                    }
                    long newKey = grid.keyFor(endGeoPoint, projection);
                    // The edge just measured is the last one in this cell; the next run covering
                    // the track beyond the border starts from another cell's reference.
                    if (newKey != currentCellKey) {
                        // move on to next cell
                        break;
                    }
                    startGeoPoint = endGeoPoint;
                }
            } else if (startPointIndex == localEndPointIndex) {
                // A run whose start is the segment's last point has no following edge, so the
                // point itself is tested as a zero-length edge.
                final GeodesicLatLng geoPoint = pointList.get(startPointIndex);
                if (closest.startPoint == null || closest.startIndex != segIndex || closest.endIndex != startPointIndex) {
                    geoPoint.updateNearest(closest, point, geoPoint, segIndex, startPointIndex);
                }
            }
        }
    }

    // Returns the latitude arc (in radians) from the query point to the given latitude cell boundary.
    public final double latArcRadians(final GeodesicLatLng point, final int queryLatUnits, final int boundaryLatUnits) {
        // With one-degree cells, a point at latitude 10.5 (row 10) and boundary row 8 gives the
        // top edge of row 8 at 9 degrees, so 1.5 degrees in radians.
        if (boundaryLatUnits == queryLatUnits) return 0.0;
        if (boundaryLatUnits < queryLatUnits) {
            // search downward to the boundary
            double boundaryLatDeg = GeoUtils.toDegreesFraction(boundaryLatUnits + 1, grid.bucketSize);
            // For a row below the point, the nearest edge is that row's north edge, one unit above
            // its start.
            return Math.toRadians(point.latitude - boundaryLatDeg);
        } else {
            // search upward to the boundary
            double boundaryLatDeg = GeoUtils.toDegreesFraction(boundaryLatUnits, grid.bucketSize);
            return Math.toRadians(boundaryLatDeg - point.latitude);
        }
    }

    // Returns the longitude arc (in radians, scaled by the cosine of the query latitude)
    // from the query point to the given longitude cell boundary.
    public final double lonArcLength(
            final GeodesicLatLng point,
            final int queryLonUnits,
            final int boundaryLonUnits,
            final AngleRange lonRange) {
        // Same rule as latArcRadians across columns, in the degree frame of lonRange so that both
        // longitudes lie on the same side of any wrap.
        if (boundaryLonUnits == queryLonUnits) return 0.0;
        if (boundaryLonUnits < queryLonUnits) {
            // search downward to the boundary
            double boundaryLonDeg = GeoUtils.toDegreesFraction(boundaryLonUnits + 1, grid.bucketSize);
            // For a column west of the point, the nearest edge is that column's east edge.
            double deltaLonDeg = lonRange.shortestEquivalent(point.longitude) - boundaryLonDeg;
            double deltaLonRad = Math.toRadians(deltaLonDeg);
            // The longitude gap is scaled by the cosine at the point's own latitude, giving an
            // approximate arc length rather than an exact great-circle distance.
            return GeodesicLatLng.clampedCosine(point.latitude) * deltaLonRad;
        } else {
            // search upward to the boundary
            double boundaryLonDeg = GeoUtils.toDegreesFraction(boundaryLonUnits, grid.bucketSize);
            double deltaLonDeg = boundaryLonDeg - lonRange.shortestEquivalent(point.longitude);
            double deltaLonRad = Math.toRadians(deltaLonDeg);
            return GeodesicLatLng.clampedCosine(point.latitude) * deltaLonRad;
        }
    }

    /**
     * Follows the same runs and edge walk as applyToCell but answers yes or no: it returns true at
     * the first edge, or lone point, within wptRadius of point and updates nothing.
     */
    public final boolean hasNearInCell(
            final List<PathSegment2> track,
            final long currentCellKey,
            final CellIndices cellData,
            final GeodesicLatLng point,
            final double wptRadius) {
        if (endListIndex < 0 || track == null || track.isEmpty()) return false;
        final int segListLength = track.size();
        final int cellRefCount = (cellData.second < 0) ? 0 : ((cellData.extras == null) ? 0 : cellData.extras.size()) + 1;
        for (int i = 0; i < cellRefCount; i++) {
            final int segIndex = cellData.segmentAt(i);
            if (segIndex < 0 || segIndex >= segListLength) continue;
            final PathSegment2 segObj = track.get(segIndex);
            if (segObj == null) continue;
            final List<GeodesicLatLng> pointList = segObj.points;
            if (pointList == null || pointList.isEmpty()) continue;
            final int startPointIndex = cellData.pointAt(i);
            final int localEndPointIndex = (pointList.size() - 1 <= endListIndex || segIndex != startListIndex) ? pointList.size() - 1 : endListIndex; // Process segments in the current cell
            if (startPointIndex < localEndPointIndex) {
                GeodesicLatLng startGeoPoint = pointList.get(startPointIndex);
                for (int pidx = startPointIndex + 1; pidx <= localEndPointIndex; pidx++) {
                    GeodesicLatLng endGeoPoint = pointList.get(pidx);
                    // computeAngle measures the query point against this edge; any edge within the
                    // radius ends the whole search.
                    if (startGeoPoint.computeAngle(point, endGeoPoint) <= wptRadius) return true;
                    long newKey = grid.keyFor(endGeoPoint, projection);
                    if (newKey != currentCellKey) {
                        // move on to next cell
                        break;
                    }
                    startGeoPoint = endGeoPoint;
                }
            } else if (startPointIndex == localEndPointIndex) {
                final GeodesicLatLng geoPoint = pointList.get(startPointIndex);
                // A lone last point is tested with a plain point-to-point distance.
                if (geoPoint.distanceTo(point) <= wptRadius) return true;
            }
        }
        return false;
    }

    /**
     * Answers whether any track edge or waypoint lies within radius of point, using the same ring
     * order as collectNear but returning on the first hit. Either list may be null or empty as
     * long as the other has data.
     */
    public final boolean hasNear(final List<PathSegment2> track, final List<IndexedPoint> waypoints, final GeodesicLatLng point, final double radius) {
        // Without a grid, or with both lists empty, nothing can be near.
        if (grid == null || ((track == null || track.isEmpty()) && (waypoints == null || waypoints.isEmpty()))) return false;
        final double pointLon = projection.shortestEquivalent(point.longitude);
        final double pointLat = point.latitude;
        final double initialDistanceDegrees = Math.toDegrees(radius);
        final double cosAtPoint = GeodesicLatLng.clampedCosine(pointLat);

        // Calculate grid bounds based on distance radius
        int gridMinLatUnits = Math.max(grid.minKey, GeoUtils.unitsFromSecondsInt(pointLat - initialDistanceDegrees, grid.bucketSize));
        int gridMaxLatUnits = Math.min(grid.maxKey, GeoUtils.unitsFromSecondsInt(pointLat + initialDistanceDegrees, grid.bucketSize));
        if (gridMaxLatUnits < gridMinLatUnits) return false;
        TileRange gridTileRange = new TileRange(grid.range.min, grid.range.max, grid.bucketSize);

        // Calculate initial longitude tiles to search
        final TileRange initialLonRange = radius == Double.MAX_VALUE
            ? gridTileRange
            : new TileRange(
                pointLon - (initialDistanceDegrees / cosAtPoint),
                pointLon + (initialDistanceDegrees / cosAtPoint),
                grid.bucketSize);
        final ArrayList<TileRange> initialLonTiles = gridTileRange.overlapping(initialLonRange);
        for (final TileRange lonIntervals : initialLonTiles) {
            final int lonStartUnits = lonIntervals.min;
            final int lonEndUnits = lonIntervals.max;

            // Start at the point's cell
            final int latCenterUnits = GeoUtils.unitsFromSecondsInt(pointLat, grid.bucketSize);
            final int lonCenterUnits = lonIntervals.clamp(GeoUtils.unitsFromSecondsInt(pointLon, grid.bucketSize));

            // Calculate maximum rings to search
            int maxLatDecrement = gridMaxLatUnits - latCenterUnits;
            int maxLatIncrement = latCenterUnits - gridMinLatUnits;
            int maxLonDecrement = lonCenterUnits - lonStartUnits;
            int maxLonIncrement = lonEndUnits - lonCenterUnits;
            int maxRings = Math.max(maxLatDecrement, Math.max(maxLatIncrement, Math.max(maxLonDecrement, maxLonIncrement)));
            // Nearer rings come first, so a hit close to the point usually ends the search after
            // few cells.
            for (int ring = 0; ring <= maxRings; ring++) {
                int currentLatMax = latCenterUnits + Math.min(maxLatDecrement, ring);
                int currentLatMin = latCenterUnits - Math.min(maxLatIncrement, ring);
                int currentLonMin = lonCenterUnits - Math.min(maxLonDecrement, ring);
                int currentLonMax = lonCenterUnits + Math.min(maxLonIncrement, ring);
                // Search upward (north) boundary line
                if (ring <= maxLatDecrement && currentLatMax >= gridMinLatUnits) {
                    for (int lon = currentLonMin; lon <= currentLonMax; lon++) {
                        long currentCellKey = grid.insertOffset(currentLatMax, lon);
                        CellIndices cellData = grid.get(currentCellKey);
                        if (cellData != null) {
                            // Track edges are tested before waypoints; the null collector makes
                            // collectNearInCell return at its first match.
                            if (hasNearInCell(track, currentCellKey, cellData, point, radius)) return true;
                            if (collectNearInCell(waypoints, currentCellKey, cellData, point, radius, null)) return true;
                        }
                    }
                } else {
                    currentLatMax++;
                }
                // Search other boundary lines if ring > 0
                if (ring > 0) {
                    // Search downward (south) boundary line
                    if (ring <= maxLatIncrement && currentLatMin <= gridMaxLatUnits) {
                        for (int lon = currentLonMin; lon <= currentLonMax; lon++) {
                            long currentCellKey = grid.insertOffset(currentLatMin, lon);
                            CellIndices cellData = grid.get(currentCellKey);
                            if (cellData != null) {
                                if (hasNearInCell(track, currentCellKey, cellData, point, radius)) return true;
                                if (collectNearInCell(waypoints, currentCellKey, cellData, point, radius, null)) return true;
                            }
                        }
                    } else {
                        currentLatMin--;
                    }
                    // Search left (west) boundary vertical line (skip corner cells, already searched)
                    if (ring <= maxLonDecrement && currentLonMin <= lonEndUnits) {
                        for (int lat = currentLatMin + 1; lat <= currentLatMax - 1; lat++) {
                            long currentCellKey = grid.insertOffset(lat, currentLonMin);
                            CellIndices cellData = grid.get(currentCellKey);
                            if (cellData != null) {
                                if (hasNearInCell(track, currentCellKey, cellData, point, radius)) return true;
                                if (collectNearInCell(waypoints, currentCellKey, cellData, point, radius, null)) return true;
                            }
                        }
                    }
                    // Search right (east) boundary vertical line (skip corner cells, already searched)
                    if (ring <= maxLonIncrement && currentLonMax >= lonStartUnits) {
                        for (int lat = currentLatMin + 1; lat <= currentLatMax - 1; lat++) {
                            long currentCellKey = grid.insertOffset(lat, currentLonMax);
                            CellIndices cellData = grid.get(currentCellKey);
                            // The same two tests folded into one condition; || skips the waypoint
                            // test once the track test has already succeeded.
                            if (cellData != null && (hasNearInCell(track, currentCellKey, cellData, point, radius)
                                    || collectNearInCell(waypoints, currentCellKey, cellData, point, radius, null))) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Adds track points from startListCell/startPointCell through endListCell/endPointCell to the
     * grid. The first point of each segment is stored in its own cell, and each move into a new
     * cell stores every cell that the great-circle arc from the previous point passes through, all
     * pointing at the start of that edge. skipFirst leaves out the very first point because a
     * previous pass already stored it, while still using it as the start of the next edge.
     */
    public final void indexSegments(
            final List<PathSegment2> track,
            final int startListCell, final int startPointCell,
            final int endListCell, final int endPointCell,
            boolean skipFirst) {
        if (track == null || track.isEmpty()) return;
        for (int segmentIndex = startListCell; segmentIndex <= endListCell; segmentIndex++) {
            // Out-of-range, null and empty segments are skipped, so a range reaching past the list
            // is harmless.
            if (segmentIndex < 0 || segmentIndex >= track.size()) continue;
            PathSegment2 segObj = track.get(segmentIndex);
            if (segObj == null) continue;
            List<GeodesicLatLng> pointList = segObj.points;
            if (pointList == null || pointList.isEmpty()) continue;
            int idx0, idx1; // index of the first and last point to process
            // Determine the index range to process within this segment
            if (segmentIndex == startListCell && startPointCell >= 0) idx0 = startPointCell; else idx0 = 0;
            // Only the first segment in the range starts at startPointCell and only the last stops
            // at endPointCell; every segment in between is indexed whole.
            if (segmentIndex == endListCell && endPointCell < pointList.size()) idx1 = endPointCell; else idx1 = pointList.size() - 1;
            // Check if we have points to process
            if (idx0 > idx1) continue;
            // A fresh projection state for each segment, so longitude expansion is tracked per
            // segment while all segments share one projection range.
            ProjectionState lonState = new ProjectionState();
            GeodesicLatLng prevPoint = null;
            long lastCellKey = 0;
            int lastLonUnits = 0;
            int lastLatUnits = 0;
            for (int pointIndex = idx0; pointIndex <= idx1; pointIndex++) {
                GeodesicLatLng currentPoint = pointList.get(pointIndex);
                int latUnits = GeoUtils.unitsFromSecondsInt(currentPoint.latitude, grid.bucketSize);
                // Goes through expandRange, which can widen the shared projection range as the
                // track moves east or west.
                int lonUnits = GeoUtils.unitsFromSecondsInt(projection.expandRange(currentPoint.longitude, lonState), grid.bucketSize);
                // Track latitude bounds
                if (currentPoint.latitude < minLat) minLat = currentPoint.latitude;
                // The latitude bounds grow here so that later rebuilds can compare their new data
                // against them.
                if (currentPoint.latitude > maxLat) maxLat = currentPoint.latitude;
                // This key, not the units above, decides whether the point has moved into another
                // cell; the units are used to step through the crossed cells.
                long currentKey = grid.keyFor(currentPoint, projection);
                // The first point processed in a segment has no previous point, so there is no
                // edge to trace.
                if (prevPoint == null) {
                    // First valid point - add to current cell
                    if (!skipFirst || segmentIndex != startListCell || pointIndex != startPointCell) {
                        // Left out only for the resume point of an incremental rebuild, since that
                        // point already has its entry.
                        grid.addPair(segmentIndex, pointIndex, currentKey);
                    }
                    lastCellKey = currentKey;
                    // Cleared after the first point so that later segments in the range have their
                    // first points stored.
                    skipFirst = false;
                } else if (currentKey != lastCellKey) {
                    // Cell changed - add the cells crossed by the great-circle arc from the previous point
                    Vector3D normal = prevPoint.vector.cross(currentPoint.vector).normalize();
                    int increment;
                    int indexIncrement;
                    // Moving east, each crossed border is the east edge of the current column
                    // (units + 1); moving west it is the column's own west edge (units + 0).
                    if (lastLonUnits < lonUnits) { // left to right
                        increment = 1;
                        indexIncrement = 1;
                    } else {
                        increment = -1;
                        indexIncrement = 0;
                    }
                    // One pass per crossed column border; a move within one column skips straight
                    // to the vertical fill below.
                    while (lastLonUnits != lonUnits) {
                        // Direction of the crossed longitude cell boundary, turned by 90°
                        double borderRadians = Math.toRadians((lastLonUnits + indexIncrement) / (3600.0 / grid.bucketSize)
                            + (increment > 0 ? 90 : -90));
                        // The border meridian's plane has the normal (cos, sin, 0) taken at the
                        // border longitude turned by 90 degrees. Its cross product with the arc's
                        // normal lies along the line where the two planes meet, so the arcsine of
                        // that vector's normalized z gives the latitude at which the arc crosses
                        // the border, and the sign of the turn picks which of the two opposite
                        // crossings is used.
                        double cos = Math.cos(borderRadians);
                        double sin = Math.sin(borderRadians);
                        // Latitude where the arc crosses the boundary meridian
                        int bound0 = GeoUtils.unitsFromSecondsInt(Math.toDegrees(Math.asin(new Vector3D(
                            sin * normal.z - 0.0 * normal.y,
                            0.0 * normal.x - normal.z * cos,
                            cos * normal.y - normal.x * sin
                        ).normalize().z)), grid.bucketSize);
                        // Fill vertical path from last to bound0
                        while (bound0 != lastLatUnits) {
                            // Steps one row at a time down the current column to the crossing
                            // latitude, so that no cell the arc passes through is left out.
                            lastLatUnits += lastLatUnits < bound0 ? 1 : -1;
                            long bridgeKey = grid.insertOffset(lastLatUnits, lastLonUnits);
                            // Every cell on the edge's path points at the edge's start point, so a
                            // walk beginning in any of these cells measures that edge first.
                            grid.addPair(segmentIndex, pointIndex - 1, bridgeKey);
                        }
                        // Move one cell sideways
                        lastLonUnits += increment;
                        // Crossing the border puts the arc in the neighbouring column at the
                        // crossing row.
                        grid.addPair(segmentIndex, pointIndex - 1, grid.insertOffset(lastLatUnits, lastLonUnits));
                    }
                    // Connect vertically to the current cell
                    while (lastLatUnits != latUnits) {
                        // After the last border, fills rows in the target column up to the current
                        // point's row.
                        lastLatUnits += lastLatUnits < latUnits ? 1 : -1;
                        grid.addPair(segmentIndex, pointIndex - 1, grid.insertOffset(lastLatUnits, lastLonUnits));
                    }
                    // The current cell needs no entry of its own: the next edge starts at this
                    // point and the cells it stores point here, so this cell is reached from the
                    // previous edge's entries.
                    lastCellKey = currentKey;
                }
                // Kept for every point, so stepping always starts from the previous point's cell,
                // even when the key did not change.
                lastLatUnits = latUnits;
                lastLonUnits = lonUnits;
                prevPoint = currentPoint;
            }
        }
    }

    /**
     * Brings the grid up to date with track and waypoints. When nothing has shrunk and the grid
     * exists, only points past the stored resume point are indexed, unless the combined extent no
     * longer fits the old cell size, in which case the index is reset and rebuilt. Otherwise a new
     * grid is sized from the bounds of all points and everything is indexed. The resume fields are
     * set at the end in both cases.
     */
    public final void rebuild(List<PathSegment2> track, List<IndexedPoint> waypoints) {
        // With no data at all the index is emptied instead of built.
        if ((track == null || track.isEmpty()) && (waypoints == null || waypoints.isEmpty())) {
            clear();
            return;
        }
        // Compute last list and point indices
        int lastListIndex = track == null ? 0 : track.size();
        // Walks back from the last segment to the latest one that has a points list, whose last
        // index becomes the end of the track; a segment with an empty list leaves lastPointIndex
        // at -1 and the search goes on.
        int lastPointIndex = -1;
        // With a null track, lastListIndex starts at 0, so the loop never runs and the track is
        // treated as empty.
        while (lastListIndex > 0 && lastPointIndex < 0) {
            lastListIndex--;
            PathSegment2 segObj = track.get(lastListIndex);
            if (segObj == null) continue;
            List<GeodesicLatLng> pointList = segObj.points;
            if (pointList != null) lastPointIndex = pointList.size() - 1;
        }
        // No segment has any points, so no track is indexed at all.
        if (lastPointIndex < 0) lastListIndex = -1;
        int lastWaypointIndex = waypoints == null ? -1 : waypoints.size() - 1;
        // Compares the new end of the track with the stored resume point: a negative result, as
        // the checks below use it, forces a full rebuild and a positive one means there is new
        // track to index.
        int cellListIndex = Bounds.compare(lastListIndex, lastPointIndex, startListIndex, endListIndex);
        // A shorter waypoint list also forces a full rebuild, because the stored waypoint indices
        // may now point past the list.
        boolean needFullRebuild = grid == null || cellListIndex < 0 || lastWaypointIndex < endPointIndex;
        if (!needFullRebuild) {
            // Update bounds with new elements. Deletions don't affect bounds.
            double minLatCandidate = minLat;
            // Deletions can only shrink the extent, so the stored bounds remain a valid starting
            // point.
            double maxLatCandidate = maxLat;
            // A working copy of the projection range, so that scanning the new points here does
            // not change the projection itself.
            AngleRange lonState = new AngleRange(projection.minAngle, projection.maxAngle);
            // Scan new and modified segments
            if (track != null) {
                // The resumed segment is scanned from its last indexed point; each later segment
                // starts from point 0.
                int pointCell = Math.max(endListIndex, 0);
                // With nothing stored yet, the start index is clamped to 0 so that the scan begins
                // at the first segment.
                for (int listCell = Math.max(startListIndex, 0); listCell <= lastListIndex; listCell++) {
                    PathSegment2 segObj = track.get(listCell);
                    if (segObj != null) {
                        List<GeodesicLatLng> pointList = segObj.points;
                        if (pointList != null) {
                            // A fresh state per segment, matching how indexSegments expands
                            // longitudes.
                            ProjectionState segState = new ProjectionState();
                            for (; pointCell < pointList.size(); pointCell++) {
                                GeodesicLatLng p = pointList.get(pointCell);
                                if (p.latitude < minLatCandidate) minLatCandidate = p.latitude;
                                if (p.latitude > maxLatCandidate) maxLatCandidate = p.latitude;
                                lonState.expandRange(p.longitude, segState);
                            }
                        }
                    }
                    // Later segments are scanned from their first point
                    pointCell = 0;
                }
            }
            // Scan new waypoints
            if (waypoints != null) {
                // New waypoints start just after the last indexed one, or at 0 when none was
                // indexed.
                for (int i = endPointIndex >= 0 ? endPointIndex + 1 : 0; i < waypoints.size(); i++) {
                    GeodesicLatLng p = waypoints.get(i).point;
                    if (p.latitude < minLatCandidate) minLatCandidate = p.latitude;
                    if (p.latitude > maxLatCandidate) maxLatCandidate = p.latitude;
                    // Waypoints go through normalizeAngle rather than expandRange, the same call
                    // that indexPoints uses for them.
                    lonState.normalizeAngle(p.longitude);
                }
            }
            // Only do bounds check if we have valid bounds
            if (minLatCandidate <= maxLatCandidate) {
                // Only reached when at least one latitude was seen; otherwise the inverted
                // starting values fail this test.
                LatLngBounds bounds = LatLngBounds.from(maxLatCandidate, lonState.maxAngle, minLatCandidate, lonState.minAngle);
                // 3600 / bucketSize cells fit in a degree, so the limit is 100 cells of bucketSize
                // arcseconds: with a bucket of 30 it allows 3000 arcseconds, about 0.83 degrees;
                // because the test is negated, a NaN extent also triggers a rebuild.
                int bucketSize = grid.bucketSize;
                // Extent in arcseconds compared against 100 cells
                if (!(Math.max(bounds.getLatNorth() - bounds.getLatSouth(),
                        bounds.getLonEast() - bounds.getLonWest()) * 60.0 * 60.0 <= bucketSize * 100.0)) {
                    // Bounds changed too much - do full rebuild
                    clear();
                    // The clear just above reset all three resume indices to -1, so the two blocks
                    // below index every segment and waypoint into this new grid.
                    grid = new BucketedLongMap(GeoUtils.computeGridInterval(
                        LatLngBounds.from(maxLatCandidate, lonState.maxAngle, minLatCandidate, lonState.minAngle)));
                }
            }
            // Add new segments to grid
            if (cellListIndex > 0 || startListIndex < 0) {
                // A positive comparison means the track has grown; a negative startListIndex means
                // it was reset, whether by clear above or because no track was indexed before.
                if (startListIndex >= 0 && endListIndex >= 0) {
                    // Resumes at the last indexed point with skipFirst, so that point is not
                    // stored twice but still starts the first new edge.
                    indexSegments(track, startListIndex, endListIndex, lastListIndex, lastPointIndex, true);
                } else {
                    // Empty or nonexistent first segment was replaced
                    indexSegments(track, 0, 0, lastListIndex, lastPointIndex, false);
                }
            }
            // Add new waypoints to grid
            if (lastWaypointIndex > endPointIndex) {
                // A negative endPointIndex means no waypoint is indexed, so every waypoint is
                // added from the start.
                if (endPointIndex < 0) {
                    // Empty or nonexistent first point was replaced
                    indexPoints(waypoints, 0, lastWaypointIndex, false);
                } else {
                    // Starts at the last indexed waypoint with skipFirst, so it only seeds the
                    // run's cell and a following waypoint in the same cell gets no second entry.
                    indexPoints(waypoints, endPointIndex, lastWaypointIndex, true);
                }
            }
        } else {
            // Full rebuild
            AngleRange lonState = new AngleRange();
            // Start inverted so the first latitude seen replaces both.
            double minLatCandidate = 90.0;
            double maxLatCandidate = -90.0;
            if (track != null) {
                // Null segments and null point lists are skipped here as in the incremental scan.
                for (PathSegment2 segObj : track) {
                    List<GeodesicLatLng> pointList = segObj == null ? null : segObj.points;
                    if (pointList == null) continue;
                    ProjectionState segState = new ProjectionState();
                    for (GeodesicLatLng p : pointList) {
                        if (p.latitude < minLatCandidate) minLatCandidate = p.latitude;
                        if (p.latitude > maxLatCandidate) maxLatCandidate = p.latitude;
                        // The new working range covers the longitudes of every segment.
                        lonState.expandRange(p.longitude, segState);
                    }
                }
            }
            if (waypoints != null) {
                for (IndexedPoint wp : waypoints) {
                    GeodesicLatLng p = wp.point;
                    if (p.latitude < minLatCandidate) minLatCandidate = p.latitude;
                    if (p.latitude > maxLatCandidate) maxLatCandidate = p.latitude;
                    // Waypoints widen the range in the same way as on the incremental path.
                    lonState.normalizeAngle(p.longitude);
                }
            }
            // Compute grid interval directly
            grid = new BucketedLongMap(minLatCandidate <= maxLatCandidate
                ? GeoUtils.computeGridInterval(LatLngBounds.from(maxLatCandidate, lonState.maxAngle, minLatCandidate, lonState.minAngle))
                : 3);
            // Index all data
            if (lastListIndex >= 0 && lastPointIndex >= 0) {
                // The grid was just sized from the bounds of all the points, or created with
                // interval 3 when no coordinate was seen; indexing then starts at segment 0, point
                // 0, with nothing skipped.
                indexSegments(track, 0, 0, lastListIndex, lastPointIndex, false);
            }
            if (lastWaypointIndex >= 0) {
                // Every waypoint is indexed, with the first one stored as well.
                indexPoints(waypoints, 0, lastWaypointIndex, false);
            }
        }
        // Update state
        startListIndex = lastListIndex;
        // The resume point becomes the end of the data just indexed; -1 values mark an absent
        // track or no waypoints.
        endListIndex = lastPointIndex;
        endPointIndex = lastWaypointIndex;
    }

    /**
     * Records in each cell the index of every waypoint that starts a run of consecutive waypoints
     * in that cell; later members of a run get no entry and are found by collectNearInCell walking
     * forward. Indices from the waypoint list go into firstSegment, or into extraSegments when the
     * cell already holds one.
     */
    public final void indexPoints(
            final List<IndexedPoint> waypoints,
            final int fromWaypoint, final int toWaypoint,
            final boolean skipFirst) {
        // A null list is ignored; indices past the end of the list are skipped inside the loop.
        if (waypoints == null) return;
        // -1 is the key for no previous waypoint, so the first waypoint is always treated as
        // entering a new cell.
        long lastCellKey = -1;
        // When set, the first index only seeds lastCellKey: it was stored by an earlier pass, and
        // a following waypoint in the same cell continues its run.
        boolean isFirst = skipFirst;
        for (int i = fromWaypoint; i <= toWaypoint; i++) {
            if (i < waypoints.size()) {
                IndexedPoint waypoint = waypoints.get(i);
                if (waypoint != null) {
                    GeodesicLatLng point = waypoint.point;
                    // Latitude and longitude units are combined into a key by insertOffset rather
                    // than keyFor.
                    int latUnits = GeoUtils.unitsFromSecondsInt(point.latitude, grid.bucketSize);
                    // normalizeAngle is used, not expandRange, matching how rebuild measures
                    // waypoint extent.
                    int lonUnits = GeoUtils.unitsFromSecondsInt(projection.normalizeAngle(point.longitude), grid.bucketSize);
                    // Track latitude bounds
                    if (point.latitude < minLat) minLat = point.latitude;
                    if (point.latitude > maxLat) maxLat = point.latitude;
                    // Compared with the previous waypoint's key to find where each run starts.
                    long currentKey = grid.insertOffset(latUnits, lonUnits);
                    // A null waypoint neither breaks nor starts a run: the last key is carried
                    // past it.
                    if (currentKey != lastCellKey) {
                        // Skipped only for the resume waypoint; its cell key is still recorded.
                        if (!isFirst) {
                            // Add single waypoint index to map
                            CellIndices cellData = grid.get(currentKey);
                            if (cellData == null) {
                                cellData = new CellIndices();
                                grid.put(currentKey, cellData);
                            }
                            // A negative firstSegment marks a cell with no waypoint yet, so the
                            // first run stored there goes into that field and later runs go into
                            // the extra list.
                            if (cellData.firstSegment < 0) {
                                cellData.firstSegment = i;
                            } else {
                                if (cellData.extraSegments == null) cellData.extraSegments = new ArrayList<>();
                                cellData.extraSegments.add(i);
                            }
                        }
                        lastCellKey = currentKey;
                    }
                }
            }
            // Cleared every pass, even when the first index was null or out of range, so at most
            // one waypoint is ever skipped.
            isFirst = false;
        }
    }
}
