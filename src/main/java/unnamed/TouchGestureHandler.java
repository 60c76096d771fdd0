/*
 * Turns map touch events into drags of the two handles that bound a selected route. The handle
 * state lives in arrays on the RoutePathTouchListener, where slot 0 is the start handle and slot 1
 * the end handle: held flag, pointer id, finger-to-handle screen offset, snapped PathSegment and a
 * detached point list. ACTION_DOWN grabs the nearer handle and ACTION_POINTER_DOWN grabs the other
 * with a second finger. ACTION_MOVE either snaps a handle onto the route or builds a search path
 * off it, and the release actions let handles go and merge detached points back into the route.
 * Every selection change goes through setRouteSelection.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class TouchGestureHandler {
    /**
     * Owns the arrays this handler changes in place, so every change is seen by the listener at
     * once.
     */
    public final RoutePathTouchListener controller;

    public TouchGestureHandler(RoutePathTouchListener controller) {
        this.controller = controller;
    }

    /**
     * Returns true only when the event grabbed, moved or released a handle.
     */
    public boolean handleTouch(MotionEvent event) {
        RoutePathTouchListener state = this.controller;
        PointF[] handleOffsets = state.routeHandleOffsets;
        int[] pointerIds = state.routeHandlePointerIds;
        boolean[] activeLaneGroups = state.routeHandleActive;
        PathSegment[] segmentId = state.routeHandlePoints;
        List<GeodesicLatLng>[] routePoints = state.routeSegmentLists;
        TrailRepository captureFlag = state.host;
        // Before the map is ready only release events are processed, so handles grabbed earlier
        // can still be let go.
        if(!captureFlag.isMapReady()) {
            int actionMasked = event.getActionMasked();
            if(actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL && actionMasked != MotionEvent.ACTION_POINTER_UP) {
                return false;
            }
        }

        int actionMasked = event.getActionMasked();
        if(actionMasked != MotionEvent.ACTION_DOWN) {
            if(actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL && actionMasked != MotionEvent.ACTION_POINTER_UP) {
                if(actionMasked == MotionEvent.ACTION_MOVE) {
                    List<GeodesicLatLng> routeCoordinates = state.routePoints;
                    // A move needs a route and at least one held handle.
                    if(routeCoordinates != null && (activeLaneGroups[0] || activeLaneGroups[1])) {
                        // On an empty route both fingers must be held; the path searched between
                        // them becomes the end point list while the route stays empty.
                        if(routeCoordinates.isEmpty()) {
                            if(!activeLaneGroups[0] || !activeLaneGroups[1]) {
                                return false;
                            }
                            int startPointerIndex = event.findPointerIndex(pointerIds[0]);
                            int endPointerIndex = event.findPointerIndex(pointerIds[1]);
                            if(startPointerIndex >= 0 && endPointerIndex >= 0) {
                                PointF dragPoint = RoutePathTouchListener.eventPointWithOffset(event, startPointerIndex, handleOffsets[0]);
                                PointF movePoint = RoutePathTouchListener.eventPointWithOffset(event, endPointerIndex, handleOffsets[1]);
                                // Each end gets its own touch tolerance from pixelTouchDistance at
                                // its screen point.
                                ArrayList<GeodesicLatLng> pickedPath = state.buildRouteSearchPath(new GeodesicLatLng(captureFlag.mapView.getProjection().fromScreenLocation(dragPoint)), new GeodesicLatLng(captureFlag.mapView.getProjection().fromScreenLocation(movePoint)), state.pixelTouchDistance(dragPoint), state.pixelTouchDistance(movePoint));
                                state.setRouteSelection(state.routePoints, null, null, null, pickedPath, state.routeGrid, state.routeMeasure);
                                return true;
                            }
                            return false;
                        }

                        // A handle that is not held keeps its current segment and detached list.
                        List<GeodesicLatLng> path = routeCoordinates;
                        PathSegment startSegment = segmentId[0];
                        PathSegment endSegment = segmentId[1];
                        List<GeodesicLatLng> startPoints = routePoints[0];
                        List<GeodesicLatLng> endPoints = routePoints[1];
                        LineGridIndex routeIndex = state.routeGrid;
                        MultiTypeHolder routeMeasure = state.routeMeasure;
                        if(activeLaneGroups[0]) {
                            int startPointerIndex = event.findPointerIndex(pointerIds[0]);
                            if(startPointerIndex >= 0) {
                                PointF dragPoint = RoutePathTouchListener.eventPointWithOffset(event, startPointerIndex, handleOffsets[0]);
                                GeodesicLatLng startPoint = new GeodesicLatLng(captureFlag.mapView.getProjection().fromScreenLocation(dragPoint));
                                // A finger within a 20-pixel touch radius of the route counts as
                                // on the route.
                                double startBoundDistance = state.touchRadiusDistance(dragPoint, 20.0F);
                                // traceRoute finds the nearest place on the route; false is passed
                                // for the start handle and true for the end handle.
                                startSegment = GeodesicLatLng.traceRoute(state.routePoints, startPoint, false, null, 0);
                                if(startSegment.distance <= startBoundDistance) {
                                    // A snap onto the very first point (segment end 0, fraction at
                                    // most 1e-10) is stored as a null segment.
                                    if(startSegment.endIndex == 0 && startSegment.fraction <= 1e-10) {
                                        startSegment = null;
                                    }
                                    startPoints = null;
                                } else {
                                    // Off the route: the search path from the route's first point
                                    // S to the finger is reversed to run finger-first and must end
                                    // on S; e.g. [P, F] becomes [F, P] and S is appended, giving
                                    // [F, P, S].
                                    GeodesicLatLng start = routeCoordinates.get(0);
                                    ArrayList<GeodesicLatLng> startSpan = state.buildRouteSearchPath(start, startPoint, state.pixelTouchDistance(captureFlag.mapView.getProjection().toScreenLocation(start)), state.pixelTouchDistance(dragPoint));
                                    Collections.reverse(startSpan);
                                    if(!start.equals(startSpan.get(startSpan.size() - 1))) {
                                        startSpan.add(start);
                                    }
                                    startPoints = startSpan;
                                    startSegment = null;
                                }
                            }
                        }

                        if(activeLaneGroups[1]) {
                            int pointerIndex = event.findPointerIndex(pointerIds[1]);
                            if(pointerIndex >= 0) {
                                PointF screenPoint = RoutePathTouchListener.eventPointWithOffset(event, pointerIndex, handleOffsets[1]);
                                GeodesicLatLng endPoint = new GeodesicLatLng(captureFlag.mapView.getProjection().fromScreenLocation(screenPoint));
                                double endBoundDistance = state.touchRadiusDistance(screenPoint, 20.0F);
                                endSegment = GeodesicLatLng.traceRoute(state.routePoints, endPoint, true, null, 0);
                                if(endSegment.distance <= endBoundDistance) {
                                    // A snap onto the last point, or onto the last segment within
                                    // 1e-10 of its end, is stored as a null segment; e.g. with 5
                                    // points, endIndex 4, or endIndex 3 with fraction
                                    // 0.9999999999, qualifies.
                                    if(endSegment.endIndex >= state.routePoints.size() - 1 || endSegment.endIndex >= state.routePoints.size() - 2 && endSegment.fraction >= 0.9999999999) {
                                        endSegment = null;
                                    }
                                    endPoints = null;
                                } else {
                                    // Off the route: the search path runs from the route's last
                                    // point to the finger, with that point put in front if
                                    // missing, so the list starts where the route ends.
                                    GeodesicLatLng endStart = (GeodesicLatLng) StringUtils2.elementFromEnd(state.routePoints, 1);
                                    ArrayList<GeodesicLatLng> backPoints = state.buildRouteSearchPath(endStart, endPoint, state.pixelTouchDistance(captureFlag.mapView.getProjection().toScreenLocation(endStart)), state.pixelTouchDistance(screenPoint));
                                    if(!endStart.equals(backPoints.get(0))) {
                                        backPoints.add(0, endStart);
                                    }
                                    endPoints = backPoints;
                                    endSegment = null;
                                }
                            }
                        }

                        // With both handles on the route, their order comes from the segment
                        // indices, and the fraction breaks a tie; the same object counts as equal.
                        if(startSegment != null && endSegment != null) {
                            int endLimit = 0;
                            if(startSegment != endSegment) {
                                endLimit = Bounds.compare(startSegment.startIndex, startSegment.endIndex, endSegment.startIndex, endSegment.endIndex);
                                if(endLimit == 0) {
                                    endLimit = Double.compare(startSegment.fraction, endSegment.fraction);
                                }
                            }
                            // The handles have crossed: reverse the path so the start handle comes first again
                            if(endLimit > 0) {
                                path = new ArrayList<>(routeCoordinates);
                                Collections.reverse(path);
                                // Mirrors a segment into the reversed list: end points swap, the
                                // fraction becomes 1 - fraction and endIndex becomes size -
                                // endIndex - 2; e.g. with 5 points, endIndex 1 and fraction 0.25
                                // become 2 and 0.75.
                                startSegment = new PathSegment(startSegment.distance, startSegment.axis, startSegment.endPoint, startSegment.startPoint, 1.0 - startSegment.fraction, startSegment.startIndex, path.size() - startSegment.endIndex - 2);
                                endSegment = new PathSegment(endSegment.distance, endSegment.axis, endSegment.endPoint, endSegment.startPoint, 1.0 - endSegment.fraction, endSegment.startIndex, path.size() - endSegment.endIndex - 2);
                                // The grid index and measure are not passed on with the reversed
                                // path.
                                routeIndex = null;
                                routeMeasure = null;
                            }
                        }

                        state.setRouteSelection(path, startSegment, endSegment, startPoints, endPoints, routeIndex, routeMeasure);
                        return true;
                    }
                    return false;
                }
                if(actionMasked != MotionEvent.ACTION_CANCEL) {
                    if(actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                        // A second finger is considered only when exactly two pointers are down.
                        if(event.getPointerCount() != 2) {
                            return false;
                        }
                        int pointerIndex = event.getActionIndex();
                        PointF downPoint = RoutePathTouchListener.eventPointWithOffset(event, pointerIndex, null);
                        // Exactly one handle must already be held; with none or both held, the
                        // event is ignored.
                        if(activeLaneGroups[0] == activeLaneGroups[1]) {
                            return false;
                        }
                        // The end handle is held, so the new finger must hit the start handle at
                        // the route's first point.
                        if(!activeLaneGroups[0]) {
                            PointF startBoundDistance = captureFlag.mapView.getProjection().toScreenLocation(state.routePoints.get(0));
                            if(state.handleScreenDistance(startBoundDistance, downPoint) < 0.0F) {
                                return false;
                            }
                            // The first finger's state moves to slot 0 and the new finger takes
                            // slot 1; with the route reversed below, the handle held first becomes
                            // the start and the new one the end.
                            activeLaneGroups[0] = activeLaneGroups[1];
                            pointerIds[0] = pointerIds[1];
                            handleOffsets[0] = handleOffsets[1];
                            activeLaneGroups[1] = true;
                            pointerIds[1] = event.getPointerId(pointerIndex);
                            // Screen offset from the finger to the handle, passed to
                            // eventPointWithOffset on later moves.
                            handleOffsets[1] = new PointF(startBoundDistance.x - downPoint.x, startBoundDistance.y - downPoint.y);
                            List<GeodesicLatLng> reversePoints = new ArrayList<>(state.routePoints);
                            Collections.reverse(reversePoints);
                            // The held end segment is mirrored and its reversed detached list
                            // becomes the start list; the new end begins with no segment and no
                            // list.
                            PathSegment reverseSegment = segmentId[1];
                            if(reverseSegment != null && reversePoints.size() > 1) {
                                reverseSegment = new PathSegment(reverseSegment.distance, reverseSegment.axis, reverseSegment.endPoint, reverseSegment.startPoint, 1.0 - reverseSegment.fraction, reverseSegment.startIndex, reversePoints.size() - reverseSegment.endIndex - 2);
                            }

                            List<GeodesicLatLng> reverseEndPoints = routePoints[1];
                            if(reverseEndPoints != null) {
                                List<GeodesicLatLng> reversedStarts = new ArrayList<>(reverseEndPoints);
                                Collections.reverse(reversedStarts);
                                reverseEndPoints = reversedStarts;
                            }

                            state.setRouteSelection(reversePoints, reverseSegment, null, reverseEndPoints, null, null, null);
                            return true;
                        } else {
                            // The start is already held, so the new finger must hit the end handle
                            // at the route's last point; no reversal is needed.
                            PointF startBoundDistance = captureFlag.mapView.getProjection().toScreenLocation(StringUtils2.elementFromEnd(state.routePoints, 1));
                            if(state.handleScreenDistance(startBoundDistance, downPoint) < 0.0F) {
                                return false;
                            }
                            activeLaneGroups[1] = true;
                            pointerIds[1] = event.getPointerId(pointerIndex);
                            handleOffsets[1] = new PointF(startBoundDistance.x - downPoint.x, startBoundDistance.y - downPoint.y);
                            return true;
                        }
                    }

                    if(actionMasked != MotionEvent.ACTION_POINTER_UP) {
                        return false;
                    }
                }
            }

            // Holds the pointer id, not the index, of the finger that went up; it is matched
            // against pointerIds.
            int pointerIndex = event.getPointerId(event.getActionIndex());
            boolean startBoundActive = false;
            // A handle is released when its own finger lifts, and on ACTION_CANCEL both are
            // released.
            if(activeLaneGroups[0] && (pointerIds[0] == pointerIndex || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
                activeLaneGroups[0] = false;
                List<GeodesicLatLng> leftOpen = state.routePoints;
                startBoundActive = true;
                if(leftOpen != null) {
                    // Start snapped onto the route: the route is cut to run from that place to its
                    // last point, and the end handle is snapped again onto the cut route at its
                    // old position.
                    if(segmentId[0] != null && !leftOpen.isEmpty()) {
                        List<GeodesicLatLng> leftPath = (List) EditTrailController.buildSegmentPath((List) leftOpen, new PathSegment[] {segmentId[0], new PathSegment(leftOpen.size() - 1, 0, leftOpen)}, null);
                        PathSegment leftEnd = segmentId[1];
                        state.setRouteSelection(leftPath, null, leftEnd == null ? null : GeodesicLatLng.traceRoute(leftPath, leftEnd.interpolate(), true, null, 0), null, routePoints[1], null, null);
                    } else {
                        // Start detached: its point list, which ends on the route's first point,
                        // is joined in front of the route.
                        List<GeodesicLatLng> startPoints = routePoints[0];
                        if(startPoints != null && !startPoints.isEmpty()) {
                            if(leftOpen.isEmpty()) {
                                if(activeLaneGroups[1]) {
                                    // Empty route with the end still held but not yet placed: the
                                    // route shrinks to the list's first point and the list is
                                    // handed to the end slot.
                                    if(segmentId[1] == null && routePoints[1] == null) {
                                        state.setRouteSelection(Arrays.asList(routePoints[0].get(0)), null, segmentId[1], null, routePoints[0], null, null);
                                    }
                                } else {
                                    // Empty route and no end held: the start list itself becomes
                                    // the route.
                                    state.setRouteSelection(routePoints[0], null, segmentId[1], null, routePoints[1], null, null);
                                }
                            } else {
                                // Drops the list's last point, which is the route's first, before
                                // appending the route; e.g. [F, P, S] and [S, X, Y] give [F, P, S,
                                // X, Y], with capacity 3 + 3 - 1.
                                ArrayList<GeodesicLatLng> allPoints = new ArrayList<>(routePoints[0].size() + leftOpen.size() - 1);
                                allPoints.addAll(routePoints[0].subList(0, routePoints[0].size() - 1));
                                allPoints.addAll(leftOpen);
                                PathSegment combinedEnd = segmentId[1];
                                state.setRouteSelection(allPoints, null, combinedEnd == null ? null : GeodesicLatLng.traceRoute(allPoints, combinedEnd.interpolate(), true, null, 0), null, routePoints[1], null, null);
                            }
                        } else if(leftOpen.isEmpty()) {
                            // Empty route with no start list: the route becomes the end list's
                            // first point and the end list is kept.
                            List<GeodesicLatLng> endPoints = routePoints[1];
                            if(endPoints != null && !endPoints.isEmpty()) {
                                state.setRouteSelection(Arrays.asList(routePoints[1].get(0)), null, segmentId[1], null, routePoints[1], null, null);
                            }
                        }
                    }
                }
            }

            // The end handle is released the same way, mirrored.
            if(activeLaneGroups[1] && (pointerIds[1] == pointerIndex || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
                activeLaneGroups[1] = false;
                List<GeodesicLatLng> rightOpen = state.routePoints;
                startBoundActive = true;
                if(rightOpen != null) {
                    // End snapped onto the route: the route is cut to run from its first point to
                    // that place, and the start handle is snapped again onto the cut route.
                    if(segmentId[1] != null && !rightOpen.isEmpty()) {
                        List<GeodesicLatLng> rightPath = (List) EditTrailController.buildSegmentPath((List) rightOpen, new PathSegment[] {new PathSegment(0, 0, rightOpen), segmentId[1]}, null);
                        PathSegment rightStart = segmentId[0];
                        state.setRouteSelection(rightPath, rightStart == null ? null : GeodesicLatLng.traceRoute(rightPath, rightStart.interpolate(), false, null, 0), null, routePoints[0], null, null, null);
                    } else {
                        List<GeodesicLatLng> endPoints = routePoints[1];
                        if(endPoints != null && !endPoints.isEmpty()) {
                            if(rightOpen.isEmpty()) {
                                if(activeLaneGroups[0]) {
                                    // Empty route with the start still held but not placed: the
                                    // route shrinks to the end list's last point and the list is
                                    // handed to the start slot.
                                    if(segmentId[0] == null && routePoints[0] == null) {
                                        state.setRouteSelection(Arrays.asList(StringUtils2.elementFromEnd(routePoints[1], 1)), segmentId[0], null, routePoints[1], null, null, null);
                                    }
                                } else {
                                    // Empty route and no start held: the end list itself becomes
                                    // the route.
                                    state.setRouteSelection(routePoints[1], segmentId[0], null, routePoints[0], null, null, null);
                                }
                            } else {
                                // Skips the end list's first point, which is the route's last;
                                // e.g. [A, B, S] and [S, Q, F] give [A, B, S, Q, F].
                                ArrayList<GeodesicLatLng> allPoints = new ArrayList<>(rightOpen.size() + routePoints[1].size() - 1);
                                allPoints.addAll(rightOpen);
                                allPoints.addAll(routePoints[1].subList(1, routePoints[1].size()));
                                PathSegment combinedStart = segmentId[0];
                                state.setRouteSelection(allPoints, combinedStart == null ? null : GeodesicLatLng.traceRoute(allPoints, combinedStart.interpolate(), false, null, 0), null, routePoints[0], null, null, null);
                            }
                        } else if(rightOpen.isEmpty()) {
                            // Empty route with no end list: the route becomes the start list's
                            // last point and the start list is kept.
                            List<GeodesicLatLng> startPoints = routePoints[0];
                            if(startPoints != null && !startPoints.isEmpty()) {
                                state.setRouteSelection(Arrays.asList(StringUtils2.elementFromEnd(routePoints[0], 1)), segmentId[0], null, routePoints[0], null, null, null);
                            }
                        }
                    }
                }
            }

            // True once any handle was released; otherwise the event falls through to false.
            if(startBoundActive) {
                return startBoundActive;
            }
        } else {
            // First finger down: it can grab a handle only on a non-empty route.
            List<GeodesicLatLng> routeCoordinates = state.routePoints;
            if(routeCoordinates != null && !routeCoordinates.isEmpty()) {
                int pointerIndex = event.getActionIndex();
                PointF downPoint = RoutePathTouchListener.eventPointWithOffset(event, pointerIndex, null);
                PointF startBoundDistance = captureFlag.mapView.getProjection().toScreenLocation(state.routePoints.get(0));
                PointF endBoundDistance = captureFlag.mapView.getProjection().toScreenLocation(StringUtils2.elementFromEnd(state.routePoints, 1));
                float startDistance = state.handleScreenDistance(startBoundDistance, downPoint);
                float endDistance = state.handleScreenDistance(endBoundDistance, downPoint);
                // A negative handleScreenDistance counts as a miss, and the end wins when hit and
                // no farther than the start; e.g. start 12 and end 8 gives the end, start -1 and
                // end 5 the end, start 3 and end -1 the start.
                if(endDistance >= 0.0F && (startDistance < 0.0F || endDistance <= startDistance)) {
                    activeLaneGroups[1] = true;
                    pointerIds[1] = event.getPointerId(pointerIndex);
                    handleOffsets[1] = new PointF(endBoundDistance.x - downPoint.x, endBoundDistance.y - downPoint.y);
                    return true;
                }

                if(startDistance >= 0.0F) {
                    activeLaneGroups[0] = true;
                    pointerIds[0] = event.getPointerId(pointerIndex);
                    handleOffsets[0] = new PointF(startBoundDistance.x - downPoint.x, startBoundDistance.y - downPoint.y);
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
