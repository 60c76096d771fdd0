package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Point;

/**
 * Touch handler for route edit mode. A drag that starts on an end handle extends that track from
 * the touched end. A drag from anywhere else draws a new route. On release all changes go into
 * history as one step.
 */
public final class RouteEditTouchListener implements View.OnTouchListener {

    public final EditTrailController map;

    // Set on ACTION_DOWN. `null` if no handle of an existing track was touched.
    public Integer selectedIndex;
    public PathSegment2 segment;
    public boolean reversed;
    public ArrayList routeFeatures;

    // Set on ACTION_DOWN.
    public int pointerId;
    public GeodesicLatLng startPoint;
    // Set on ACTION_DOWN. If `null` then the user has not touched a handle.
    public PointF touchOffset;

    // Set on move event.
    public boolean dragging;

    // 0: idle, 1: waiting to start a new route, 2: dragging the tip, 3: loop closed,
    // 4: tip snapped to an end point of another track (see snapIndex and snapAtStart).
    public byte editState;
    public Integer snapIndex;
    public boolean snapAtStart;

    // Line feature of the segment being edited.
    public Feature routeFeature;

    public RouteEditTouchListener(EditTrailController map) {
        this.map = map;
    }

    /**
     * Starts editing on a copy of route, so the drag does not change the caller's list. The route
     * must hold at least one point. Handle feature 0 is always the first point and 1 the last, and
     * onTouch replaces them in place by these indices.
     */
    public final void startEditing(List route) {
        var map = this.map;
        segment = new PathSegment2(new ArrayList(route));
        map.selectTrack(segment);

        routeFeature = map.buildLineFeature(segment.points);

        int handleIndexSrc = 0;
        routeFeatures = new ArrayList(2);
        routeFeatures.add(map.buildTrackFeature((GeodesicLatLng) segment.points.get(handleIndexSrc), true));
        routeFeatures.add(map.buildTrackFeature((GeodesicLatLng) StringUtils2.elementFromEnd(segment.points, 1), false));
        map.updateSelectedTrack(routeFeature, routeFeatures);
    }

    /**
     * Works only at the tip end: when reversed the tip is at index 0, otherwise at the end. It
     * repeats until the last three points make a real turn. A tip moving along a straight line
     * therefore keeps replacing one point instead of piling up points.
     */
    public final void dropCollinearPoints(boolean reversed) {
        while (segment.points.size() >= 3) {
            // Points to drop if collinear.
            var p0 = (GeodesicLatLng) segment.points.get(reversed ? 2 : segment.points.size() - 3);
            var p1 = (GeodesicLatLng) segment.points.get(reversed ? 1 : segment.points.size() - 2);
            var p2 = (GeodesicLatLng) segment.points.get(reversed ? 0 : segment.points.size() - 1);

            // Cosine of the angle between vector p1 - p0 and p2 - p1.
            var dot = p2.vector.minus(p1.vector).normalize()
                    .dot(p1.vector.minus(p0.vector).normalize());

            // Drop the middle point if the turn is below about 8 degrees or above about 160 degrees.
            if (dot >= 0.9902680687415704 || dot <= -0.9396926207859084) {
                // Always the middle of the three, so the tip itself is kept.
                segment.points.remove(reversed ? 1 : segment.points.size() - 2);
            } else break;
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit route mode, we draw/modify route with touch event.

        var map = this.map;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                int pointerIndex = event.getActionIndex();
                // The id is kept rather than the index because a pointer's index can change
                // between events. ACTION_MOVE looks the index up again.
                pointerId = event.getPointerId(pointerIndex);
                PointF touchPoint = map.toPixelPoint(event, pointerIndex, null);
                // Grab an end point handle of an existing track if one is touched.
                int handleIndex = map.findTrackHandleIndex(touchPoint);
                if (handleIndex >= 0) {
                    var handleFeature = (Feature) map.editSession.featureList.get(handleIndex);
                    var pos = map.mapHolder.getProjection().toScreenLocation(
                            GeoUtils.toLatLng((Point) handleFeature.geometry()));
                    // Offset from the touch point to the screen position of the handle.
                    float dx = pos.x - touchPoint.x;
                    float dy = pos.y - touchPoint.y;
                    touchOffset = new PointF(dx, dy);

                    // Handles are stored two per track, the start at 2i and the end at 2i + 1.
                    // Handle 5 is the end handle of track 2.
                    selectedIndex = handleIndex / 2;
                    var route = (PathSegment2) map.editSession.iconItems.get(selectedIndex);

                    // Hide original route while it is being edited.
                    ((Feature) map.editSession.pendingLayers.get(selectedIndex)).addBooleanProperty("isHidden", true);
                    ((Feature) map.editSession.featureList.get(selectedIndex << 1)).addBooleanProperty("isHidden", true);
                    ((Feature) map.editSession.featureList.get((selectedIndex << 1) + 1)).addBooleanProperty("isHidden", true);
                    map.refreshTrackSource();

                    // Must run before startPoint below, which reads the new segment.
                    startEditing(route.points);

                    // ! When reversed, touched handle is first one, drawing with reverse index
                    reversed = handleIndex % 2 == 0;
                    // startPoint is the fixed end, opposite the grabbed handle.
                    startPoint = (GeodesicLatLng) segment.points.get(reversed ? segment.points.size() - 1 : 0);
                    editState = 2;
                } else {
                    // With no offset, move positions are the raw touch positions.
                    touchOffset = null;
                    startPoint = map.toMapPoint(event, pointerIndex, null);
                    reversed = false;
                    editState = 1;
                }
                dragging = false;
                map.editing = true;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Either extend the track whose handle was grabbed, or draw a new route.

                int pointerIndex = event.findPointerIndex(pointerId);
                // The tracked pointer is not in this event; ignore it.
                if (pointerIndex < 0) break;
                // The offset keeps the handle at the same place relative to the finger as when it
                // was grabbed.
                var pos = map.toMapPoint(event, pointerIndex, touchOffset);
                var point = pos.vector;
                var touchPoint = map.toPixelPoint(event, pointerIndex, touchOffset);

                // Only start dragging once the touch moved far enough, so that a tap
                // is not taken as a drag.
                double epsilon = map.distanceAtPixels(touchPoint, 5);
                // Once set, dragging stays true until the next ACTION_DOWN.
                if (!dragging) {
                    if (segment == null || segment.points.isEmpty()) {
                        dragging = startPoint.vector.angleTo(point) >= epsilon;
                    } else {
                        var tip = (GeodesicLatLng) segment.points.get(reversed ? 0 : segment.points.size() - 1);
                        dragging = tip.vector.angleTo(point) >= epsilon;
                    }
                }

                if (dragging) {
                    double joinPassTolerance = map.distanceAtPixels(touchPoint, 20);
                    double joinStartTolerance = map.distanceAtPixels(touchPoint, 10);
                    if (editState == 3) {
                        // Loop closed; resume dragging the tip once the touch moves away.
                        if (pos.distanceTo((GeodesicLatLng) segment.points.get(0)) > joinStartTolerance) {
                            editState = 2;
                        }
                    } else if (editState == 4) {
                        // Keep the snap point only while the touch stays close to it.
                        var touchTip = (GeodesicLatLng) segment.points.get(reversed ? 0 : segment.points.size() - 1);
                        if (pos.distanceTo(touchTip) > joinStartTolerance) {
                            // Lost snap point and resume to drag route to tip
                            snapIndex = null;
                            editState = 2;
                        }
                    }

                    // Check if starting point is dragged far enough to create a route.
                    if (editState == 1) {
                        boolean result = startPoint.vector.angleTo(point) >= joinPassTolerance;
                        // break leaves the switch, so no route exists until the touch passes this
                        // tolerance.
                        if (!result) break;
                        var route = new ArrayList(2);
                        // State 1 can also be reached from a grabbed, reversed track that lost its
                        // points. The order then keeps the tip at index 0.
                        if (reversed) {
                            route.add(pos);
                            route.add(startPoint);
                        } else {
                            route.add(startPoint);
                            route.add(pos);
                        }
                        startEditing(route);

                        editState = 2;
                    } else if (editState == 2) { // route editing with tip, including new route
                        // A position equal to the tip adds nothing, so no zero-length leg is
                        // created.
                        if (!pos.equals(segment.points.get(reversed ? 0 : segment.points.size() - 1))) {
                            if (reversed) {
                                segment.points.add(0, pos);
                            } else {
                                segment.points.add(pos);
                            }
                            // Clean up collinear points.
                            dropCollinearPoints(reversed);

                            // Detect whether the tip doubled back along the route and drop the shortcut.
                            if (segment.points.size() >= 3) {
                                var length = 0D;
                                // The walk starts at the leg just before the tip leg and stops at
                                // any leg of at least the tolerance. With a tolerance of 20 and
                                // legs of 5, 6 and 7 going back, the total reaches 18. A next leg
                                // of 4 would make 22, so the walk stops there.
                                int index = reversed ? 2 : segment.points.size() - 3;
                                GeodesicLatLng lastCursor = null;
                                // Walk back from the tip while the legs are short.
                                int increase = reversed ? -1 : 1;
                                while (index >= 0 && index < segment.points.size()) {
                                    var prev = (GeodesicLatLng) segment.points.get(index);
                                    var dist = prev.distanceTo((GeodesicLatLng) segment.points.get(index + increase));
                                    if (dist < joinPassTolerance) {
                                        if (length + dist >= joinPassTolerance) {
                                            break;
                                        }
                                        length += dist;
                                        index -= increase;
                                        lastCursor = prev;
                                    } else {
                                        break;
                                    }
                                }

                                // lastCursor stays null when the first leg walked is already too
                                // long or would reach the tolerance. Nothing is trimmed then.
                                if (lastCursor != null) {
                                    // Include the last leg up to the tip.
                                    var tested = (GeodesicLatLng) segment.points.get(reversed ? 1 : segment.points.size() - 2);
                                    // With the tip leg added, for example 18 + 8 = 26, the short
                                    // legs near the tip are together long enough to be taken as a
                                    // fork.
                                    length += tested.distanceTo((GeodesicLatLng) segment.points.get(reversed ? 0 : segment.points.size() - 1));
                                    // Found forking leg, trim off which side not forked
                                    if (length >= joinPassTolerance) {
                                        // index is out of range when the walk ran past the fixed
                                        // end, that is, when every leg was short.
                                        if (index >= 0 && index < segment.points.size()) {
                                            var anchor = (GeodesicLatLng) segment.points.get(index);
                                            int lastEndPoint = reversed ? 0 : (segment.points.size() - 1);
                                            var endPoint = (GeodesicLatLng) segment.points.get(lastEndPoint);
                                            // Lowest start value, so the first candidate always
                                            // wins if the loop runs.
                                            double sqInType = -Double.MAX_VALUE;
                                            // If no point lies between the anchor and the tip,
                                            // this stays the point right after the anchor.
                                            int stashPoint = index + increase;
                                            for (int i = stashPoint; i != lastEndPoint; i += increase) {
                                                var p = (GeodesicLatLng) segment.points.get(i);
                                                double angle = anchor.computeAngle(p, endPoint);
                                                if (angle > sqInType) {
                                                    stashPoint = i;
                                                    sqInType = angle;
                                                }
                                            }

                                            // Keep only the point with the largest angle between the
                                            // anchor and the tip. The range at higher indices is
                                            // cleared first, so stashPoint still names the same
                                            // element for the second clear.
                                            if (reversed) {
                                                if (stashPoint + 1 < index) {
                                                    segment.points.subList(stashPoint + 1, index).clear();
                                                }
                                                if (1 < stashPoint) {
                                                    segment.points.subList(1, stashPoint).clear();
                                                }
                                            } else {
                                                if (stashPoint + 1 < segment.points.size() - 1) {
                                                    segment.points.subList(stashPoint + 1, segment.points.size() - 1).clear();
                                                }
                                                if (index + 1 < stashPoint) {
                                                    segment.points.subList(index + 1, stashPoint).clear();
                                                }
                                            }
                                        } else {
                                            // Keep only both end points.
                                            segment.points.subList(1, segment.points.size() - 1).clear();
                                        }

                                        // Clean up collinear points.
                                        dropCollinearPoints(reversed);
                                    }
                                }
                            }

                            // If only 2 points are left, drop them when the tip is back
                            // near the starting point.
                            if (segment.points.size() == 2
                                    && startPoint.vector.angleTo(point) < joinPassTolerance) {
                                // Leaves the list empty. The size check below then drops the
                                // features and goes back to state 1.
                                segment.points.clear();
                            }
                        }

                        // Try closing if other end point is close enough.
                        if (segment.points.size() >= 4) {
                            var firstPoint = reversed ? segment.points.size() - 1 : 0;
                            var lastPoint = reversed ? 0 : segment.points.size() - 1;
                            var closingTip = (GeodesicLatLng) segment.points.get(firstPoint);
                            var mergePoint = (GeodesicLatLng) segment.points.get(lastPoint);
                            if (closingTip.distanceTo(mergePoint) <= joinStartTolerance) {
                                // The tip slot gets the fixed end's own point, so both ends hold
                                // the same point. While in state 3, moves add no points until the
                                // touch leaves.
                                segment.points.set(lastPoint, segment.points.get(firstPoint));
                                editState = 3;
                            }
                        }

                        // Not while a loop was just closed in this same move.
                        if (segment.points.size() > 1 && editState == 2) {
                            // Snap the tip to an end point of another track if close enough.
                            var tip = (GeodesicLatLng) segment.points.get(reversed ? 0 : segment.points.size() - 1);
                            for (int i = 0; i < map.editSession.iconItems.size(); i++) {
                                var track = (PathSegment2) map.editSession.iconItems.get(i);
                                // selectedIndex is null for a new route; otherwise the track being
                                // edited is skipped.
                                if ((selectedIndex == null || i != selectedIndex) && track != null) {
                                    var points = track.points;
                                    if (points != null && !points.isEmpty()) {
                                        // The start is checked first, so a track with both ends in
                                        // range snaps at its start. The loop stops at the first
                                        // track found.
                                        if (((GeodesicLatLng) points.get(0)).distanceTo(tip) <= joinStartTolerance) {
                                            segment.points.set(reversed ? 0 : segment.points.size() - 1, points.get(0));
                                            snapIndex = i;
                                            snapAtStart = true;
                                            editState = 4;
                                            break;
                                        } else {
                                            var last = (GeodesicLatLng) StringUtils2.elementFromEnd(points, 1);
                                            if (last.distanceTo(tip) <= joinStartTolerance) {
                                                segment.points.set(reversed ? 0 : segment.points.size() - 1, last);
                                                snapIndex = i;
                                                snapAtStart = false;
                                                editState = 4;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Update the features of the edited route.
                        if (segment.points.size() > 1) {
                            // Handle feature 0 always gets the first point and 1 the last,
                            // whatever the direction. Their properties are carried over.
                            routeFeature = map.buildLineFeature(segment.points);
                            routeFeatures.set(0, Feature.fromGeometry(
                                    ((GeodesicLatLng) segment.points.get(0)).toPoint(),
                                    ((Feature) routeFeatures.get(0)).properties()));

                            routeFeatures.set(1, Feature.fromGeometry(
                                    ((GeodesicLatLng) StringUtils2.elementFromEnd(segment.points, 1)).toPoint(),
                                    ((Feature) routeFeatures.get(1)).properties()));

                            map.updateSelectedTrack(routeFeature, routeFeatures);
                        } else {
                            // Drop the route when fewer than two points are left.
                            if (segment != null) {
                                routeFeature = null;
                                routeFeatures = null;
                                segment = null;
                                map.clearSelection();
                            }
                            // Back to state 1, so dragging far enough from startPoint starts a
                            // route again.
                            editState = 1;
                        }
                    }
                }
            }
            break;
        }

        // ACTION_CANCEL ends the gesture the same way as ACTION_UP, including the commit.
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (segment != null) {
                if (dragging) {
                    // All changes of the gesture go into one compound, so they make one history
                    // entry.
                    var compound = new CallbackList();
                    if (selectedIndex != null) {
                        compound.addListener(new PendingOperation(map,
                                selectedIndex, (PathSegment2) map.editSession.iconItems.get(selectedIndex), segment, (byte) 0));
                    } else {
                        // A new route gets the index after the last track.
                        compound.addListener(new SegmentAction(map, map.editSession.iconItems.size(), segment, (byte) 0));
                    }
                    // Merge the track that the tip was snapped to.
                    if (snapIndex != null) {
                        var snapTrack = (PathSegment2) map.editSession.iconItems.get(snapIndex);
                        // The shared end point is left out, since the tip already holds it.
                        List<GeodesicLatLng> mergedPart = snapTrack.points.subList(
                                snapAtStart ? 1 : 0, snapAtStart ? snapTrack.points.size()
                                        : snapTrack.points.size() - 1);
                        mergedPart = new ArrayList<>(mergedPart);
                        // Keep the direction of the merged part in line with the edited route.
                        if (reversed == snapAtStart)
                            Collections.reverse(mergedPart);
                        // The merged points go on the tip side.
                        segment.points.addAll(reversed ? 0 : segment.points.size(), mergedPart);
                        compound.addListener(new SegmentAction(map, snapIndex, snapTrack, (byte) 1));
                    }
                    map.addCommand(compound);
                    // The session is submitted only after the history has run the edit.
                } else {
                    // A tap on a handle without a drag commits nothing.
                    if (selectedIndex != null) {
                        if (map.editSession != null) {
                            // We have not moved route; show the original route again.
                            ((Feature) map.editSession.pendingLayers.get(selectedIndex)).removeProperty("isHidden");
                            ((Feature) map.editSession.featureList.get(selectedIndex << 1)).removeProperty("isHidden");
                            ((Feature) map.editSession.featureList.get((selectedIndex << 1) + 1)).removeProperty("isHidden");
                            map.refreshTrackSource();
                            map.selectTrack((PathSegment2) map.editSession.iconItems.get(selectedIndex));
                        }
                    }
                }
                if (segment != null) {
                    segment = null;
                    routeFeatures = null;
                    routeFeature = null;
                }
            } else if (selectedIndex != null) {
                // Reached when a grabbed track was dragged until it had fewer than two points and
                // the edit copy was dropped.
                var segment = (PathSegment2) map.editSession.iconItems.get(selectedIndex);
                map.addCommand(new SegmentAction(map, selectedIndex, segment, (byte) 1));
            } else {
                // Select a trail at the touch point.
                if (map.selectOnTap) {
                    var touchPoint = map.toPixelPoint(event, event.getActionIndex(), null);
                    map.selectAt(touchPoint, true);
                }
            }

            // Reset for the next gesture. dragging, reversed and the offset are set again on
            // ACTION_DOWN.
            selectedIndex = null;
            snapIndex = null;
            editState = 0;
            map.editing = false;
        }
        map.refreshUi();
        // Returning true for ACTION_DOWN is what makes the view receive the rest of the gesture.
        return true;
    }
}
