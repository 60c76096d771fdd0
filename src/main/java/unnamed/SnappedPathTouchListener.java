/*
 * Handles touches for a map tool that draws or reshapes a path so that it follows cached trail
 * branches. A touch-down either grabs an end handle of an existing path in the edit session, when
 * a branch runs through that end, or records a start point for a new path. Moves then route the
 * dragged end along the current branch, hop to linked branches at its ends, and may snap the end
 * onto the path's other end or onto an end of another path. Drag state, preview path, branch and
 * indexes are shared across events, reset on lift or cancel, when the result goes to the
 * controller as a command.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Point;

import mitador.hikingtrailhk.R;

public final class SnappedPathTouchListener implements View.OnTouchListener {
    /**
     * Idle: no gesture in progress; set on lift or cancel.
     */
    private static final byte DRAG_NONE = 0x00;
    /**
     * No preview path yet: the handler waits for the finger to move far enough from startPoint to
     * find a branch between them.
     */
    private static final byte DRAG_CREATING = 0x01;
    /**
     * The dragged end follows currentBranch to the finger on each move.
     */
    private static final byte DRAG_SELECTED_POINT = 0x02;
    /**
     * The dragged end has been snapped onto the path's other end, closing it; held until the
     * finger moves away.
     */
    private static final byte DRAG_SNAP = 0x03;
    /**
     * The dragged end has been snapped onto an end of the path at otherIndex, which is merged in
     * on lift.
     */
    private static final byte DRAG_MULTI_SEG_SNAP = 0x04;
    public final EditTrailController mapController;
    /**
     * Screen offset from the touch to the grabbed handle, passed to the pixel and map conversions
     * so the end keeps its place instead of jumping to the fingertip; null for a new path.
     */
    public PointF touchOffset;
    /**
     * Index in editSession.iconItems of the path being reshaped; null while a new path is drawn.
     */
    public Integer selectedIndex;
    /**
     * The fixed end: the touch-down point for a new path, or the opposite end of a grabbed path,
     * so creation can restart from it if the preview collapses.
     */
    public GeodesicLatLng startPoint;
    /**
     * Working copy of the path shown as the preview; null when none exists.
     */
    public PathSegment2 currentPath;
    /**
     * True when the dragged end is index 0 of currentPath, false when it is the last point.
     */
    public boolean atStart;
    public byte dragState;
    /**
     * Latched once the finger has travelled 5 pixels from the reference point; a lift without it
     * counts as a tap.
     */
    public boolean moved;
    /**
     * Cached branch that the dragged end currently follows.
     */
    public CachedTile currentBranch;
    /**
     * Pointer captured on touch-down; moves that lack it are ignored.
     */
    public int pointerId;
    /**
     * Index of another path whose end the dragged end was snapped onto, merged on lift; null
     * otherwise.
     */
    public Integer otherIndex;
    /**
     * Whether that other path was matched at its first point rather than its last.
     */
    public boolean fromStart;
    /**
     * Line feature drawn for currentPath.
     */
    public Feature previewFeature;
    /**
     * Two marker features: index 0 for the first point of currentPath and index 1 for the last.
     */
    public ArrayList previewFeatures;
    /**
     * Time of the last zoom warning, so it shows at most once every 2.5 seconds.
     */
    public long lastToastTime;

    public SnappedPathTouchListener(final EditTrailController mapController) {
        this.mapController = mapController;
    }

    /**
     * Adds points at the end of target, or at its start when prepend is set, with points ordered
     * outward from that end; each point equal to the one kept before it, starting with the
     * existing end, is dropped. For example target [A,B] and points [A,C,D] with prepend give
     * toAdd [C,D], reversed to [D,C], so target becomes [D,C,A,B].
     */
    public static void appendPoints(final List target, final List points,
                                    final boolean prepend) {
        final ArrayList toAdd = new ArrayList<>(points.size());
        GeodesicLatLng last = target.isEmpty() ? null :
                (GeodesicLatLng) target.get(prepend ? 0 : target.size() - 1);
        for (final Object item : points) {
            final GeodesicLatLng point = (GeodesicLatLng) item;
            if (last == null || !last.equals(point)) {
                toAdd.add(point);
                last = point;
            }
        }
        // Reversing puts the outermost point first, so after insertion at index 0 the points still
        // run outward from the old start.
        if (prepend) Collections.reverse(toAdd);
        target.addAll(prepend ? 0 : target.size(), toAdd);
    }

    /**
     * Walks path from its chosen end (index 0 when fromStart, else the last point) while its
     * points stay on the branch, and returns the last such point, where the path leaves the
     * branch; null when the first point is already off it. For branch [b0..b5] and path
     * [b3,b4,b5,X] with X off the branch, fromStart returns b5.
     */
    public static GeodesicLatLng findBranchEnd(final List path,
                                               final CachedTile branch,
                                               final boolean fromStart) {
        GeodesicLatLng result = null;
        // Branch index of the previous path point, or -1 when it was matched only by lying near
        // the route.
        int idStart = -1;
        if (fromStart) {
            for (int i = 0; i < path.size(); ++i) {
                final GeodesicLatLng point = (GeodesicLatLng) path.get(i);
                // Neighbour checks compare by reference with the branch points on either side of
                // idStart, so stepping along the branch in either direction needs no search.
                if (idStart < 1 || point != branch.points.get(idStart - 1)) {
                    if (idStart >= 0 && idStart < branch.points.size() - 1 &&
                        point == branch.points.get(idStart + 1))
                        ++idStart;
                    else {
                        // Otherwise an equals search is used; a point absent from the list still
                        // counts while it lies near the route, with idStart left at -1.
                        idStart = branch.points.indexOf(point);
                        if (idStart < 0 && !point.isNearRoute(branch.points)) break;
                    }
                } else --idStart;
                // Each accepted point becomes the candidate, so the last one before the walk stops
                // is returned.
                result = point;
            }
        } else {
            // Same walk from the last point backwards.
            for (int i = path.size() - 1; i >= 0; --i) {
                final GeodesicLatLng point = (GeodesicLatLng) path.get(i);
                if (idStart < 1 || point != branch.points.get(idStart - 1)) {
                    if (idStart >= 0 && idStart < branch.points.size() - 1 &&
                        point == branch.points.get(idStart + 1))
                        ++idStart;
                    else {
                        idStart = branch.points.indexOf(point);
                        if (idStart < 0 && !point.isNearRoute(branch.points)) break;
                    }
                } else --idStart;
                result = point;
            }
        }

        return result;
    }

    /**
     * Like findBranchEnd, but when no path point lies on the branch it snaps the path's chosen end
     * onto the branch with no distance limit and returns the point interpolated from that snap.
     */
    public static GeodesicLatLng findNearestEndpoint(
            final List path, final CachedTile branch, final boolean fromStart) {
        final GeodesicLatLng endPoint = findBranchEnd(path, branch, fromStart);
        if (endPoint == null) return EditTrailController.snapToPoint(
                branch.points, Double.MAX_VALUE, (GeodesicLatLng)
                        path.get(fromStart ? 0 : path.size() - 1)).interpolate();
        return endPoint;
    }

    /**
     * Reroutes the chosen end of path along branch to point: the end is cut back to where it
     * leaves the branch, then the branch route from there to point is appended outward.
     */
    public static void snapToBranch(final List path, final GeodesicLatLng point,
                                    final CachedTile branch, final boolean fromStart) {
        // The branch exit is computed before trimming, since trimPathAt changes the path that
        // findNearestEndpoint reads.
        final GeodesicLatLng[] endPoints = new GeodesicLatLng[]{
                findNearestEndpoint(path, branch, fromStart), point};
        trimPathAt(path, endPoints[0], fromStart);
        final PathSegment[] segment = EditTrailController.snapToPoints(
                branch.points, Double.MAX_VALUE, endPoints);
        appendPoints(path, EditTrailController.buildSegmentPath(
                branch.points, segment, null), fromStart);
    }

    /**
     * Removes the chosen end of path up to and including the first occurrence of endPoint found
     * from that end, plus any run of equal copies right after it; the path is unchanged when
     * endPoint is absent. For example [A,B,B,C] trimmed at B from the start leaves [C].
     */
    public static void trimPathAt(final List path, final GeodesicLatLng endPoint,
                                  final boolean fromStart) {
        int startPos;

        if (fromStart) {
            for (startPos = 0; startPos < path.size(); ++startPos) {
                if (path.get(startPos).equals(endPoint)) {
                    // Extends over consecutive duplicates so none of them stays behind as the new
                    // end.
                    for (; startPos < path.size() - 1 &&
                           path.get(startPos + 1).equals(endPoint); ++startPos) ;
                    path.subList(0, startPos + 1).clear();
                    break;
                }
            }
        } else {
            for (startPos = path.size() - 1; startPos >= 0; --startPos) {
                if (path.get(startPos).equals(endPoint)) {
                    // Same extension over duplicates, going towards the start.
                    for (; startPos > 0 && path.get(startPos - 1).equals(endPoint);
                         --startPos) ;
                    path.subList(startPos, path.size()).clear();
                    break;
                }
            }
        }
    }

    /**
     * Finds the visible cached branch onto which both start and end snap within distance,
     * preferring the smallest summed snap distance, and returns it with its two segments in a type
     * 6 ActivityNavigator, or null when none qualifies.
     */
    public final ActivityNavigator findBranchBetween(
            final GeodesicLatLng start, final GeodesicLatLng end, final double distance) {
        // distance is treated as an angle in radians, converted to degrees to pad the bounding box
        // of the two points.
        final double degrees = Math.toDegrees(distance);
        final double minLat = Math.min(start.latitude, end.latitude) - degrees,
                minLng = Math.min(start.longitude, end.longitude) - degrees,
                maxLat = Math.max(start.latitude, end.latitude) + degrees,
                maxLng = Math.max(start.longitude, end.longitude) + degrees;
        // The padded box is turned into half-minute grid indexes so it can be compared with the
        // index bounds stored on each tile.
        final int minLatIdx = GeoUtils.toHalfMinuteIndex(minLat),
                minLngIdx = GeoUtils.toHalfMinuteIndex(minLng),
                maxLatIdx = GeoUtils.toHalfMinuteIndex(maxLat),
                maxLngIdx = GeoUtils.toHalfMinuteIndex(maxLng);
        CachedTile foundBranch = null;
        PathSegment[] foundSegments = null;
        // Only tiles whose latitude (minX/maxX) and longitude (minY/maxY) index ranges overlap the
        // box are snapped.
        for (final CachedTile branch : (Collection<CachedTile>) ((ConcurrentHashMap)
                ((CacheSet) mapController.trackSyncThread.handler).tiles).values())
            if (branch.visible && branch.minX <= maxLatIdx &&
                branch.minY <= maxLngIdx && branch.maxX >= minLatIdx &&
                branch.maxY >= minLngIdx) {
                final PathSegment[] segments =
                        EditTrailController.snapToPoints(branch.points, distance, start,
                                end);
                // With <= a later branch replaces an earlier one on a tie.
                if (segments != null && (foundSegments == null ||
                                         segments[0].distance + segments[1].distance <=
                                         foundSegments[0].distance +
                                         foundSegments[1].distance)) {
                    foundBranch = branch;
                    foundSegments = segments;
                }
            }

        if (foundBranch != null) {
            final ActivityNavigator creator =
                    new ActivityNavigator((byte) 6);
            creator.branch = foundBranch;
            creator.segments = foundSegments;
            return creator;
        }

        return null;
    }

    /**
     * Starts a preview from a copy of points, selects it, and builds its line feature plus first
     * and last point markers.
     */
    public final void startPreviewPath(final List points) {
        currentPath = new PathSegment2(new ArrayList(points));
        final EditTrailController mapController = this.mapController;
        mapController.selectTrack(currentPath);
        previewFeature = mapController.buildLineFeature(currentPath.points);
        (previewFeatures = new ArrayList<>(2)).add(
                mapController.buildTrackFeature((GeodesicLatLng) currentPath.points.get(0), true));
        previewFeatures.add(mapController.buildTrackFeature(
                (GeodesicLatLng) StringUtils2.elementFromEnd(currentPath.points, 1), false));
        mapController.updateSelectedTrack(previewFeature, previewFeatures);
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        final AppContext context = mapController.activity;
        // The tool refuses to run below zoom 14 when the memory class is 24 or less, and below
        // zoom 13 on any device; for example zoom 13.5 is allowed with memory class 32 but refused
        // with 24. The event is still consumed.
        if ((mapController.mapHolder.getCameraPosition().zoom < 14d) && ((context.activityManager.getMemoryClass() <= 24) ||
                                                                     (mapController.mapHolder.getCameraPosition().zoom < 13d))) {
            // A warning toast appears at most once every 2.5 seconds while refused.
            if ((lastToastTime == 0) || (lastToastTime < System.currentTimeMillis() - 2500)) {
                Toast.makeText(context.context, R.string.snapped_path_tool_not_work_in_this_zoom_level, Toast.LENGTH_SHORT).show();
                lastToastTime = System.currentTimeMillis();
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // Moves that no longer include the captured pointer are ignored.
                final int i = event.findPointerIndex(pointerId);
                if (i >= 0) {
                    // Map and pixel positions include touchOffset, so a grabbed end stays where
                    // its handle was rather than jumping to the fingertip.
                    final GeodesicLatLng point =
                            mapController.toMapPoint(event, i, touchOffset);
                    final Vector3D vector = point.vector;
                    final PointF pixelPoint =
                            mapController.toPixelPoint(event, i, touchOffset);
                    // Pixel thresholds become distances at the touch point: 5 px to count as moved
                    // here, then 10, 20 and 30 px below.
                    final double minDistance =
                            mapController.distanceAtPixels(pixelPoint, 5f);
                    // The reference is the dragged end of the preview, or startPoint when there is
                    // no preview yet; once true, moved stays true for the rest of the gesture.
                    if (!moved) moved = currentPath == null ||
                                        currentPath.points.isEmpty() ? startPoint.vector.angleTo(vector) >= minDistance :
                                                (((GeodesicLatLng) currentPath.points.get(
                                                                           atStart ? 0 :
                                                                                   currentPath.points.size() - 1)).vector.angleTo(vector) >=
                                                                 minDistance);
                    if (moved) {
                        // 20 px is the minimum length for a new or shrunken path, 30 px the search
                        // and branch-end radius, and 10 px the snap radius.
                        final double maxDistance =
                                mapController.distanceAtPixels(pixelPoint, 20f),
                                endpointDistance =
                                mapController.distanceAtPixels(pixelPoint, 30f),
                                pointDistance =
                                        mapController.distanceAtPixels(pixelPoint, 10f);
                        // Leaving a loop snap: once the finger is more than 10 px from the first
                        // path point, the end is released and routed to the finger again by the
                        // code below in this same move.
                        if (dragState == DRAG_SNAP) {
                            if (point.distanceTo((GeodesicLatLng) currentPath.points.get(0)) >
                                pointDistance)
                                dragState = DRAG_SELECTED_POINT;
                        } else if (dragState == DRAG_MULTI_SEG_SNAP) {
                            // Leaving a join snap also forgets the other path, so it is not merged
                            // on lift.
                            if (point.distanceTo((GeodesicLatLng) currentPath.points.get(
                                    atStart ? 0 : currentPath.points.size() - 1)) >
                                pointDistance) {
                                otherIndex = null;
                                dragState = DRAG_SELECTED_POINT;
                            }
                        }
                        if (dragState == DRAG_CREATING) {
                            // A new path is only sought once the finger is 20 px from startPoint.
                            if (startPoint.vector.angleTo(vector) >= maxDistance) {
                                // Start and end follow the path direction: with atStart the finger
                                // becomes the first point.
                                final GeodesicLatLng start = atStart ? point : startPoint,
                                        end = atStart ? startPoint : point;
                                // The branch must pass within 30 px of both points.
                                final ActivityNavigator creator =
                                        findBranchBetween(start, end,
                                                endpointDistance);
                                if (creator != null) {
                                    final CachedTile foundBranch =
                                            (CachedTile) creator.branch;
                                    final List foundPath =
                                            EditTrailController.buildSegmentPath(
                                                    foundBranch.points, (PathSegment[]) creator.segments,
                                                    null);
                                    // A single-point route is not enough for a preview; the
                                    // handler keeps waiting in DRAG_CREATING.
                                    if (foundPath.size() > 1) {
                                        startPreviewPath(foundPath);
                                        currentBranch = foundBranch;
                                        // From here on, moves drag the end along the found branch.
                                        dragState = DRAG_SELECTED_POINT;
                                    }
                                }
                            }
                        } else if (dragState == DRAG_SELECTED_POINT) {
                            // Moves the dragged end along currentBranch to the finger.
                            snapToBranch(currentPath.points, point, currentBranch,
                                    atStart);
                            if (currentPath.points.size() > 1) {
                                // Only branches with links at an end can hand the drag over to
                                // another branch.
                                if (currentBranch.firstLinks.length > 0 ||
                                    currentBranch.secondLinks.length > 0) {
                                    final GeodesicLatLng current3 =
                                            (GeodesicLatLng) currentPath.points.get(
                                                    atStart ? 0 : currentPath.points.size() -
                                                                  1);
                                    // The dragged end counts as at a branch end when it lies
                                    // within 30 px of that end and the branch has links there.
                                    final boolean isFirst =
                                            currentBranch.firstLinks.length > 0 &&
                                            current3.distanceTo((GeodesicLatLng)
                                                    currentBranch.points.get(0)) <= endpointDistance,
                                            isLast =
                                                    currentBranch.secondLinks.length > 0 &&
                                                    current3.distanceTo((GeodesicLatLng)
                                                            StringUtils2.elementFromEnd(currentBranch.points, 1)) <=
                                                    endpointDistance;
                                    // startIdsLen splits candidateBranchIds: entries before it are
                                    // linked at the first point, the rest at the last point. With
                                    // only first links it equals the array length, and with only
                                    // last links it stays 0, so each index maps to the right
                                    // junction below.
                                    long[] candidateBranchIds = null;
                                    int startIdsLen = 0;
                                    if (isFirst) {
                                        if (isLast) {
                                            // Start branches first, then end branches.
                                            candidateBranchIds = new long[
                                                    currentBranch.firstLinks.length +
                                                    currentBranch.secondLinks.length];
                                            System.arraycopy(currentBranch.firstLinks, 0,
                                                    candidateBranchIds, 0,
                                                    currentBranch.firstLinks.length);
                                            startIdsLen = currentBranch.firstLinks.length;
                                            System.arraycopy(currentBranch.secondLinks, 0,
                                                    candidateBranchIds, startIdsLen,
                                                    currentBranch.secondLinks.length);
                                        } else {
                                            candidateBranchIds =
                                                    currentBranch.firstLinks;
                                            startIdsLen = candidateBranchIds.length;
                                        }
                                    } else if (isLast)
                                        candidateBranchIds = currentBranch.secondLinks;
                                    if (candidateBranchIds != null) {
                                        CachedTile newBranch = currentBranch;
                                        // The current branch's own distance to the finger is the
                                        // baseline; a linked branch wins only when it snaps
                                        // strictly closer.
                                        PathSegment bestSegment =
                                                EditTrailController.snapToPoint(
                                                        newBranch.points, Double.MAX_VALUE,
                                                        point);
                                        // targetPoint is the current branch's end point at which
                                        // the winning link joins.
                                        GeodesicLatLng targetPoint = null;
                                        for (int j = 0;
                                             j < candidateBranchIds.length; ++j) {
                                            final long currentId = candidateBranchIds[j];
                                            // Linked ids are looked up in the same tile map; a
                                            // missing one is logged and skipped.
                                            final CachedTile branch = (CachedTile)
                                                    ((ConcurrentHashMap) ((CacheSet)
                                                            mapController.trackSyncThread.handler).tiles).get(
                                                            currentId);
                                            if (branch != null) {
                                                final PathSegment segment =
                                                        EditTrailController.snapToPoint(
                                                                branch.points, Double.MAX_VALUE,
                                                                point);
                                                if (segment != null &&
                                                    (bestSegment == null ||
                                                     segment.distance <
                                                     bestSegment.distance)) {
                                                    bestSegment = segment;
                                                    newBranch = branch;
                                                    // Index j picks the junction: first point for first
                                                    // links, last point for the rest.
                                                    targetPoint = (GeodesicLatLng) (j >= startIdsLen ?
                                                            StringUtils2.elementFromEnd(currentBranch.points, 1) :
                                                            currentBranch.points.get(0));
                                                }
                                            } else
                                                Logger2.log("Branch not found: " + currentId);
                                        }

                                        // Switching branches rebuilds the dragged part of the
                                        // path.
                                        if (newBranch != currentBranch) {
                                            // The path is first cut back to where it leaves the
                                            // current branch, removing everything routed along it.
                                            final GeodesicLatLng oldEndPoint =
                                                    findNearestEndpoint(currentPath.points,
                                                            currentBranch, atStart);
                                            trimPathAt(currentPath.points, oldEndPoint,
                                                    atStart);
                                            // If the remaining path already lies on the new
                                            // branch, as when the drag backs into a branch used
                                            // before, the route is cut there and continued along
                                            // the new branch to the finger.
                                            final GeodesicLatLng endPoint =
                                                    findBranchEnd(currentPath.points, newBranch,
                                                            atStart);
                                            if (endPoint != null) {
                                                trimPathAt(currentPath.points, endPoint,
                                                        atStart);
                                                final PathSegment[] segments =
                                                        EditTrailController.snapToPoints(
                                                                newBranch.points,
                                                                Double.MAX_VALUE, endPoint,
                                                                point);
                                                appendPoints(currentPath.points,
                                                        EditTrailController.buildSegmentPath(
                                                                newBranch.points, segments, null),
                                                        atStart);
                                            } else {
                                                // Otherwise the path is routed along the current
                                                // branch from the cut point to the junction, skipped
                                                // when they are within the 5.0E-7 tolerance, and
                                                // then along the new branch from the junction to the
                                                // finger.
                                                if (!(oldEndPoint.distanceTo(
                                                        targetPoint) <=
                                                      5.0E-7D)) {
                                                    final PathSegment[] segments =
                                                            EditTrailController.snapToPoints(
                                                                    currentBranch.points,
                                                                    Double.MAX_VALUE,
                                                                    oldEndPoint, targetPoint);
                                                    appendPoints(currentPath.points,
                                                            EditTrailController.buildSegmentPath(
                                                                    currentBranch.points,
                                                                    segments, null), atStart);
                                                }
                                                final PathSegment[] segments =
                                                        EditTrailController.snapToPoints(
                                                                newBranch.points,
                                                                Double.MAX_VALUE,
                                                                targetPoint, point);
                                                appendPoints(currentPath.points,
                                                        EditTrailController.buildSegmentPath(
                                                                newBranch.points, segments, null),
                                                        atStart);
                                            }

                                            // Later moves follow the new branch.
                                            currentBranch = newBranch;
                                        }
                                    }
                                }

                                // A two-point path shorter than 20 px is dropped, so the block
                                // below reverts to DRAG_CREATING from startPoint.
                                if (currentPath.points.size() == 2 &&
                                    GeodesicLatLng.totalDistance(currentPath.points) <
                                    maxDistance) currentPath.points.clear();
                                // Loop check: with at least four points, point1 is the fixed end
                                // and point2 the dragged end.
                                if (currentPath.points.size() >= 4) {
                                    final int point1Index =
                                            atStart ? currentPath.points.size() - 1 : 0,
                                            point2Index =
                                                    atStart ? 0 : currentPath.points.size() -
                                                                  1;
                                    final GeodesicLatLng point1 =
                                                    (GeodesicLatLng) currentPath.points.get(
                                                            point1Index),
                                        point2 =
                                                (GeodesicLatLng) currentPath.points.get(
                                                        point2Index);
                                    // When the ends are within 10 px and both lie on the current
                                    // branch within the 5.0E-7 tolerance, the dragged end is
                                    // routed onto the fixed end and the path is held closed.
                                    if (point1.distanceTo(point2) <=
                                        pointDistance &&
                                        EditTrailController.snapToPoints(
                                                currentBranch.points, 5.0E-7D, point1,
                                                point2) != null) {
                                        snapToBranch(currentPath.points, point1,
                                                currentBranch, atStart);
                                        dragState = DRAG_SNAP;
                                    }
                                }
                                // Join check, skipped while a loop snap holds: the dragged end is
                                // compared with both ends of every other path in the session,
                                // excluding the one being reshaped.
                                if (currentPath.points.size() > 1 &&
                                    dragState == DRAG_SELECTED_POINT) {
                                    // This local is the dragged end; it shadows the startPoint
                                    // field, which stays unchanged.
                                    final GeodesicLatLng startPoint =
                                            (GeodesicLatLng) currentPath.points.get(
                                                    atStart ? 0 : currentPath.points.size() -
                                                                  1);
                                    for (int j = 0;
                                         j < mapController.editSession.iconItems.size();
                                         ++j) {
                                        final PathSegment2 item =
                                                (PathSegment2) mapController.editSession.iconItems.get(
                                                        j);
                                        // Null or empty entries are skipped.
                                        if ((selectedIndex == null ||
                                             j != selectedIndex) && item != null &&
                                            item.points != null &&
                                            !item.points.isEmpty()) {
                                            final GeodesicLatLng point1 =
                                                            (GeodesicLatLng) item.points.get(
                                                                    0),
                                                point2 =
                                                        (GeodesicLatLng) StringUtils2.elementFromEnd(
                                                                item.points, 1);
                                            // A match needs the other end within 10 px and both
                                            // points on the current branch within the tolerance;
                                            // the first matching end wins and ends the search.
                                            if (point1.distanceTo(startPoint) <=
                                                pointDistance &&
                                                EditTrailController.snapToPoints(
                                                        currentBranch.points, 5.0E-7D, point1,
                                                        startPoint) != null) {
                                                snapToBranch(currentPath.points, point1,
                                                        currentBranch, atStart);
                                                otherIndex = j;
                                                // fromStart records that the other path's first
                                                // point is the shared one.
                                                fromStart = true;
                                                dragState = DRAG_MULTI_SEG_SNAP;
                                                break;
                                            }
                                            if (point2.vector.angleTo(
                                                    startPoint.vector) <=
                                                pointDistance &&
                                                EditTrailController.snapToPoints(
                                                        currentBranch.points, 5.0E-7D, point2,
                                                        startPoint) != null) {
                                                snapToBranch(currentPath.points, point2,
                                                        currentBranch, atStart);
                                                otherIndex = j;
                                                // Here the shared point is the other path's last
                                                // point.
                                                fromStart = false;
                                                dragState = DRAG_MULTI_SEG_SNAP;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Marker features keep their properties and only get the new end
                            // positions.
                            if (currentPath.points.size() > 1) {
                                previewFeature =
                                        mapController.buildLineFeature(currentPath.points);
                                previewFeatures.set(0, Feature.fromGeometry(
                                        ((GeodesicLatLng) currentPath.points.get(0)).toPoint(),
                                        ((Feature) previewFeatures.get(0)).properties()));
                                previewFeatures.set(1, Feature.fromGeometry(
                                        ((GeodesicLatLng) StringUtils2.elementFromEnd(currentPath.points, 1)).toPoint(),
                                        ((Feature) previewFeatures.get(1)).properties()));
                                mapController.updateSelectedTrack(previewFeature,
                                        previewFeatures);
                            } else {
                                // The preview collapsed to at most one point: it is discarded, the
                                // selection cleared, and creation restarts from startPoint.
                                if (currentPath != null) {
                                    currentPath = null;
                                    previewFeature = null;
                                    previewFeatures = null;
                                    mapController.clearSelection();
                                }
                                dragState = DRAG_CREATING;
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Lift or cancel commits the preview only if the finger actually moved.
                if (currentPath != null) {
                    if (moved) {
                        final CallbackList po = new CallbackList();
                        // A new path is added at the end of the item list; a reshaped one is
                        // passed with its old and new versions.
                        if (selectedIndex == null)
                            po.addListener(new SegmentAction(this.mapController, mapController.editSession.iconItems.size(), currentPath, (byte) 0));
                        else
                            po.addListener(new PendingOperation(this.mapController, selectedIndex, (PathSegment2) mapController.editSession.iconItems.get(selectedIndex), currentPath, (byte) 0));
                        if (otherIndex != null) {
                            final PathSegment2 other = (PathSegment2) mapController.editSession.iconItems.get(otherIndex);
                            final List otherPath = other.points;
                            // The shared point of the other path is left out so it is not
                            // duplicated: its first point when fromStart, else its last.
                            final int indexFromStart = fromStart ? 1 : 0;
                            final ArrayList toAdd = new ArrayList<>(otherPath.subList(indexFromStart, indexFromStart == 0 ? otherPath.size() - 1 : otherPath.size()));
                            // Reversal is needed when both paths meet at ends of the same kind.
                            // With atStart and fromStart true, other [J,X,Y] gives [Y,X], inserted
                            // at index 0; with atStart false and fromStart true, [X,Y] is appended
                            // unreversed.
                            if (atStart == fromStart) Collections.reverse(toAdd);
                            currentPath.points.addAll(atStart ? 0 : currentPath.points.size(), toAdd);
                            // A type 1 action for the other path is added to the same command.
                            po.addListener(new SegmentAction(this.mapController, otherIndex, other, (byte) 1));
                        }
                        // All actions go to the controller as one command.
                        mapController.addCommand(po);
                    } else if (selectedIndex != null) {
                        // A handle was tapped without dragging: the path's features hidden on
                        // touch-down are shown again and that path is selected.
                        if (mapController.editSession != null) {
                            ((Feature) mapController.editSession.pendingLayers.get(selectedIndex)).removeProperty("isHidden");
                            ((Feature) mapController.editSession.featureList.get(selectedIndex << 1)).removeProperty("isHidden");
                            ((Feature) mapController.editSession.featureList.get((selectedIndex << 1) + 1)).removeProperty("isHidden");
                            mapController.refreshTrackSource();
                            mapController.selectTrack((PathSegment2) mapController.editSession.iconItems.get(selectedIndex));
                        }
                    }
                    // Drops the preview in either case.
                    if (currentPath != null) {
                        currentPath = null;
                        previewFeature = null;
                        previewFeatures = null;
                    }
                } else if (selectedIndex != null) {
                    // The grabbed path was dragged down to nothing, so its preview was dropped; a
                    // type 1 action is committed for the original item.
                    final PathSegment2 item = (PathSegment2) mapController.editSession.iconItems.get(selectedIndex);
                    mapController.addCommand(new SegmentAction(this.mapController, selectedIndex, item, (byte) 1));
                } else if (mapController.selectOnTap) {
                    // No path was grabbed or built: a tap selects what lies under it when
                    // selectOnTap is set.
                    mapController.selectAt(mapController.toPixelPoint(event, event.getActionIndex(), null), true);
                }

                // Resets shared state for the next gesture; currentBranch and startPoint are
                // overwritten on the next touch-down.
                selectedIndex = null;
                otherIndex = null;
                dragState = DRAG_NONE;
                // editing stays set only while a gesture is in progress.
                mapController.editing = false;
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // The touch is matched against end handles in pixels, without offset.
                int i = event.getActionIndex();
                pointerId = event.getPointerId(i);
                final PointF pixelPoint = mapController.toPixelPoint(event, i, null);
                // Handles come in pairs per path: even indexes are first-point handles and odd
                // ones last-point handles, so index 5 means the last point of item 2.
                final int pointIndex = mapController.findTrackHandleIndex(pixelPoint);
                // Cleared so the test below tells whether a handle was grabbed.
                currentBranch = null;
                if (pointIndex >= 0) {
                    final int itemIndex = pointIndex / 2;
                    final PathSegment2 item =
                            (PathSegment2) mapController.editSession.iconItems.get(itemIndex);
                    final boolean pIsStart = pointIndex % 2 == 0;
                    final double minDistance =
                            mapController.distanceAtPixels(mapController.toPixelPoint(event, i, null),
                                    30f);
                    final List pts = item.points;
                    ActivityNavigator candidate = null;
                    // The branch is sought through the end and its neighbour, so it follows the
                    // path's last stretch; a search at the end point alone is the fallback.
                    if (pts.size() >= 2)
                        candidate = findBranchBetween((GeodesicLatLng) pts.get(pIsStart ? 1 :
                                                                      pts.size() - 2), (GeodesicLatLng) pts.get(pIsStart ? 0 :
                                                                                                   pts.size() - 1), minDistance);
                    if (candidate == null && pts.size() >= 1)
                        candidate = findBranchBetween((GeodesicLatLng) pts.get(pIsStart ? 0 :
                                                                      pts.size() - 1), (GeodesicLatLng) pts.get(pIsStart ? 0 :
                                                                                                   pts.size() - 1), minDistance);
                    if (candidate != null) {
                        currentBranch = (CachedTile) candidate.branch;
                        // Offset from the touch to the handle's screen position, so the end does
                        // not jump under the finger.
                        final PointF handlePixel = mapController.mapHolder.getProjection().toScreenLocation(GeoUtils.toLatLng((Point) ((Feature) mapController.editSession.featureList.get(pointIndex)).geometry()));
                        touchOffset = new PointF(handlePixel.x - pixelPoint.x,
                                handlePixel.y - pixelPoint.y);
                        // The grabbed item is remembered and its pending layer and both handle
                        // features are flagged hidden, so only the preview copy shows while
                        // dragging.
                        selectedIndex = itemIndex;
                        atStart = pIsStart;
                        ((Feature) mapController.editSession.pendingLayers.get(selectedIndex)).addBooleanProperty("isHidden", true);
                        ((Feature) mapController.editSession.featureList.get(selectedIndex << 1)).addBooleanProperty("isHidden", true);
                        ((Feature) mapController.editSession.featureList.get((selectedIndex << 1) + 1)).addBooleanProperty("isHidden", true);
                        mapController.refreshTrackSource();
                        startPreviewPath(pts);
                        // startPoint is the opposite, fixed end of the path.
                        startPoint = (GeodesicLatLng) currentPath.points.get(pIsStart ? currentPath.points.size() -
                                                                       1 : 0);
                        // Dragging starts straight on the branch found at the grabbed end.
                        dragState = DRAG_SELECTED_POINT;
                    }
                }

                // No handle, or no branch at the grabbed end: a new path starts at the touch
                // point, with the last point as the dragged end.
                if (currentBranch == null) {
                    touchOffset = null;
                    startPoint = mapController.toMapPoint(event, i, null);
                    atStart = false;
                    dragState = DRAG_CREATING;
                }
                // moved is cleared for each new gesture.
                moved = false;
                mapController.editing = true;
                break;
            }
        }

        // The UI is refreshed after every event, and every event is consumed.
        mapController.refreshUi();
        return true;
    }
}
