/*
 * Manages the map selection, which is a track with an optional waypoint and two handle positions,
 * a trail feature picked from rendered features, a route-search path, or an opaque key, and draws
 * it with MapLibre sources, layers and an info item. Each setter stores its arguments, clears the
 * other selections when its own value is non-null, rebuilds map objects only while
 * host.styleLoaded is true, refreshes the info item, then calls host.updateSelectionState and
 * notifies listeners if a reference changed. onTouch hands every event to routeTouch first, then
 * lets one or two fingers drag the track handles, snapping them onto a track and feeding them to
 * setTrackSelection.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import mitador.hikingtrailhk.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.layers.LayoutPropertyValue;
import org.maplibre.android.style.layers.LineLayer;
import org.maplibre.android.style.layers.PaintPropertyValue;
import org.maplibre.android.style.layers.PropertyFactory;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.MultiLineString;
import org.maplibre.geojson.MultiPolygon;
import org.maplibre.geojson.Point;
import org.maplibre.geojson.Polygon;

import mitador.hikingtrailhk.HikingTrailMapActivity;

public final class RoutePathTouchListener implements View.OnTouchListener {
    /**
     * Owner of the map view, the style state, the track collections and the selection listeners
     * that every setter reads and notifies.
     */
    public final TrailRepository host;
    /**
     * The selected trail feature and the point where its handle is drawn. Both are replaced
     * together by setTrailSelection and compared by identity.
     */
    public Feature trailFeature;
    public GeodesicLatLng trailPoint;
    /**
     * Polylines of the track stretch between the two handles, each a list of points running from
     * handle 0 to handle 1. setTrackSelection treats an empty list as not built yet and rebuilds
     * it, so clearing it forces the selection line to be drawn again.
     */
    public final ArrayList trackSelectionLines;
    /**
     * Distance measure over the selected track. It is replaced with a fresh instance whenever the
     * selected track changes or the style is not loaded, so ranges filled for an earlier track are
     * never reused.
     */
    public MultiTypeHolder trackMeasure;
    public TrailLayerBuilder trackData;
    /**
     * The two positions on the selected track that bound the highlighted stretch.
     * setTrackSelection rejects an array whose length differs from trackHandleFeatures, which has
     * two slots. Slots 0 and 1 match the slots of handleActive, handlePointerIds and
     * handleOffsets.
     */
    public PathSegment[] trackHandlePoints;
    public IndexedPoint selectedWaypoint;
    /**
     * Length of the highlighted stretch, stored already multiplied by 6.371009E06 so it can go
     * straight to GeoUtils.formatLength. routeDistance, by contrast, is scaled only when it is
     * displayed.
     */
    public double trackDistance;
    public Feature waypointHandleFeature;
    public final Feature[] trackHandleFeatures;
    /**
     * Drag state for each track handle: whether a finger holds it, that finger's pointer id, and
     * the screen offset from the finger to the handle. The offset keeps the handle at its grab
     * position instead of letting it jump under the finger.
     */
    public final boolean[] handleActive;
    public final int[] handlePointerIds;
    public final PointF[] handleOffsets;
    /**
     * The track being dragged. It is non-null from the moment a handle is grabbed until no handle
     * is held or the gesture is cancelled, and ACTION_MOVE does nothing while it is null.
     */
    public TrailLayerBuilder dragTrackData;
    /**
     * Its width and height are used as the hit box of every drag handle in handleScreenDistance.
     */
    public final Rect screenRect;
    public Feature trailHandleFeature;
    public Configuration trackInfoConfiguration;
    public String trackInfoLanguage;
    public InfoTextView trackInfoView;
    public TrailContextInfoLayout trackInfoLayout;
    public Configuration trailInfoConfiguration;
    public String trailInfoLanguage;
    public InfoTextView trailInfoView;
    public ContextInfoLayout trailInfoLayout;
    public GeoJsonSource trailHandleSource;
    public SymbolLayer trailHandleLayer;
    /**
     * Sources and layers of the track selection, keyed by SelectionType. They are created together
     * when a track is selected and removed together when the track changes or the style is
     * unloaded, so an empty layerMap means nothing is built.
     */
    public final HashMap sourceMap;
    public final HashMap layerMap;
    /**
     * True once the selected-waypoint source holds the waypoint's feature. It is reset whenever
     * that source is recreated or the waypoint is deselected, so the feature is set once per
     * selection rather than on every call.
     */
    public boolean waypointSourceSet;
    /**
     * Trail handle drag state recorded by startTrailDrag: whether a drag is on, the pointer
     * holding the handle, and its offset to the handle.
     */
    public boolean isDraggingTrailHandle;
    public int dragPointerId;
    public PointF dragOffset;
    /**
     * Opaque key compared by value in setSelectionKey; a non-null key clears every other
     * selection.
     */
    public Object selectionKey;
    /**
     * Route graph searcher used by buildRouteSearchPath. Its cached state is reset when the route
     * selection is removed or the style is unloaded.
     */
    public final RouteSnapper routeSearcher;
    public GeoJsonSource routeSearchPathSource;
    public LineLayer routeSearchPathLayer;
    public GeoJsonSource routeSearchHandleSource;
    public SymbolLayer routeSearchHandleLayer;
    public InfoTextView routeInfoView;
    public ContextInfoLayout routeInfoLayout;
    public Configuration routeInfoConfiguration;
    public String routeInfoLanguage;
    /**
     * The route-search path. Its reference decides in setRouteSelection whether routeTrackSegments
     * is rebuilt and whether listeners hear of a change.
     */
    public List<GeodesicLatLng> routePoints;
    public LineGridIndex routeGrid;
    public MultiTypeHolder routeMeasure;
    /**
     * A one-element list that wraps routePoints as a single PathSegment2. This is the form passed
     * to routeGrid, routeMeasure and host.encoder.
     */
    public List routeTrackSegments;
    /**
     * Route length in the unscaled unit returned by the distance helpers. It is multiplied by
     * 6.371009E06 only when formatted for display.
     */
    public double routeDistance;
    /**
     * Two-slot arrays updated in place by setRouteSelection. One holds optional start and end
     * positions on routePoints, the other the origin and destination point groups drawn beside the
     * route.
     */
    public final PathSegment[] routeHandlePoints;
    public final List[] routeSegmentLists;
    /**
     * Route handle features and drag state, in slot 0 for the start and slot 1 for the end,
     * mirroring the track handle fields.
     */
    public final Feature[] routeHandleFeatures;
    public final boolean[] routeHandleActive;
    public final int[] routeHandlePointerIds;
    public final PointF[] routeHandleOffsets;
    /**
     * Gets the first look at every touch in onTouch; when it consumes an event, none of the track
     * handle logic runs.
     */
    public final TouchGestureHandler routeTouch;

    /**
     * Returns the nearest point of the track, or null if it is farther than the given radius.
     */
    public static PathSegment snapToTrackPoint(TrailLayerBuilder track, double radius, GeodesicLatLng point) {
        // visitNearest is given the radius as well, but the distance is still checked here before
        // the match is returned.
        PathSegment match = new PathSegment();
        // visitNearest fills match with the nearest position on the track's items. Its distance is
        // compared directly with radius, so both must be in one unit. Callers pass the angle from
        // touchRadiusDistance, or Double.MAX_VALUE while dragging.
        track.overlay.visitNearest(radius, match, point, track.iconItems);
        if (match.distance > radius) {
            return null;
        } else {
            return match;
        }
    }

    /**
     * Snap all input points to the same track.
     */
    public static PathSegment[] snapAllToTrack(TrailLayerBuilder track, double radius, GeodesicLatLng... pointsToSnap) {
        // An empty argument list is logged as a caller error and gives null, the same result as a
        // failed snap.
        if (pointsToSnap.length == 0) {
            Log2.warn("At least one input point must be given.");
            return null;
        } else {
            PathSegment[] results = new PathSegment[pointsToSnap.length];
            // All or nothing: each point is snapped on its own, and the first point farther than
            // radius from the track makes the whole call return null. With two points where only
            // the second misses, the caller gets null rather than a half-filled array. Results
            // keep the input order.
            for (int i = 0; i < pointsToSnap.length; i++) {
                PathSegment result = snapToTrackPoint(track, radius, pointsToSnap[i]);
                if (result == null) {
                    return null;
                } else {
                    results[i] = result;
                }
            }
            return results;
        }
    }

    /**
     * Adds the grab offset to the pointer's screen position; a null offset counts as zero.
     * Grabbing a handle drawn at (100, 200) with a finger at (90, 195) stores offset (10, 5), so
     * the finger later at (50, 60) puts the handle at (60, 65).
     */
    public static PointF eventPointWithOffset(MotionEvent ev, int pointerIndex, PointF offset) {
        return new PointF(
                ev.getX(pointerIndex) + (offset == null? 0 : offset.x),
                ev.getY(pointerIndex) + (offset == null? 0 : offset.y)
        );
    }

    /**
     * Turns a fixed 30 by 30 pixel touch area around touchPoint into a map distance. Both corners
     * of the square are projected to coordinates and the angle between them is returned, so the
     * same diagonal of about 42.4 pixels covers more ground as the map zooms out.
     */
    public final double pixelTouchDistance(PointF touchPoint) {
        GeodesicLatLng topLeft = new GeodesicLatLng(host.mapView.getProjection().fromScreenLocation(new PointF(
                touchPoint.x - 15.0F, touchPoint.y - 15.0F
        )));
        GeodesicLatLng bottomRight = new GeodesicLatLng(host.mapView.getProjection().fromScreenLocation(new PointF(
                touchPoint.x + 15.0F, touchPoint.y + 15.0F
        )));
        return topLeft.vector.angleTo(bottomRight.vector);
    }

    /**
     * Works like pixelTouchDistance, but the square's side equals radius, with each corner
     * radius/2 from touchPoint on both axes. With radius 20 the corners are 10 pixels away and the
     * measured diagonal is about 28.3 pixels.
     */
    public final double touchRadiusDistance(PointF touchPoint, float radius) {
        float offset = radius/2;
        GeodesicLatLng topLeft = new GeodesicLatLng(host.mapView.getProjection().fromScreenLocation(new PointF(
                touchPoint.x - offset, touchPoint.y - offset
        )));
        GeodesicLatLng bottomRight = new GeodesicLatLng(host.mapView.getProjection().fromScreenLocation(new PointF(
                touchPoint.x + offset, touchPoint.y + offset
        )));
        return topLeft.vector.angleTo(bottomRight.vector);
    }

    /**
     * Builds the point list of a route search from startingRoutePoint to endingRoutePoint. Each
     * end is first snapped to the nearest route within its own search distance; an end that finds
     * no route keeps its raw position and is joined to the network by a straight piece. If either
     * end gets no route cut, or both cuts are the same, the result is just the two end points.
     */
    public final ArrayList buildRouteSearchPath(GeodesicLatLng startingRoutePoint, GeodesicLatLng endingRoutePoint, double originSearchDistance, double destinationSearchDistance) {
        ArrayList path = new ArrayList();
        FeatureDecodeContext firstRouteContext = routeSearcher.findNearestRoute(host.mapView, startingRoutePoint, startingRoutePoint, originSearchDistance);
        FeatureDecodeContext secondRouteContext = routeSearcher.findNearestRoute(host.mapView, endingRoutePoint, endingRoutePoint, destinationSearchDistance);
        // firstRouteContext.first holds the RouteGraph and .second the PathSegment array of the
        // snap; only the first snapped position is used.
        GeodesicLatLng convexStartingPoint = firstRouteContext == null? startingRoutePoint : ((PathSegment[]) firstRouteContext.second)[0].interpolate();
        GeodesicLatLng convexEndingPoint = secondRouteContext == null? endingRoutePoint : ((PathSegment[]) secondRouteContext.second)[0].interpolate();
        // Each end is cut into the network while looking toward the other end, which gives the
        // graph segments where routing starts and stops.
        Segment startingRouteSegment = routeSearcher.findClosestCut(host.mapView, convexStartingPoint, convexEndingPoint);
        Segment endingRouteSegment = routeSearcher.findClosestCut(host.mapView, convexEndingPoint, convexStartingPoint);
        if (startingRouteSegment != null && endingRouteSegment != null && !startingRouteSegment.isSameAs(endingRouteSegment)) {
            // Without a start snap, the raw start point opens the path. With one, the start
            // segment is replaced by a segment on the snapped graph, placed at the snap's endIndex
            // and interpolated position.
            if (firstRouteContext == null) {
                path.add(convexStartingPoint);
            } else {
                PathSegment segment = ((PathSegment[]) firstRouteContext.second)[0];
                startingRouteSegment = new Segment(((RouteGraph) firstRouteContext.first), segment.endIndex, segment.interpolate());
            }
            if (secondRouteContext != null) {
                PathSegment segment = ((PathSegment[]) secondRouteContext.second)[0];
                endingRouteSegment = new Segment(((RouteGraph) secondRouteContext.first), segment.endIndex, segment.interpolate());
            }
            // The replacements above can put both ends on one segment again. In that case only
            // that segment's point is added and no routing runs.
            if (startingRouteSegment.isSameAs(endingRouteSegment)) {
                path.add(startingRouteSegment.point);
            } else {
                // A route from the end segment to itself is the alternative; if
                // RouteFinder.shortest returns it, only its points are used.
                RoutePath snappedRoute = new RoutePath(startingRouteSegment, endingRouteSegment, routeSearcher, host.mapView);
                RoutePath fallbackRoute = new RoutePath(endingRouteSegment, endingRouteSegment, routeSearcher, host.mapView);
                RoutePath routePath = RouteFinder.shortest(snappedRoute, fallbackRoute);
                if (routePath.equals(fallbackRoute)) {
                    ArrayList tempList = new ArrayList();
                    routePath.appendPoints(tempList);
                    path.addAll(tempList);
                } else {
                    // If the destination did not snap, routing is tried once more toward a copy of
                    // the end segment that carries the raw destination point. Whichever of that
                    // route and the snapped route RouteFinder.shortest returns is kept.
                    if (secondRouteContext == null) {
                        Segment virtualEndingRouteSegment = new Segment(
                                endingRouteSegment.graph, endingRouteSegment.index,
                                convexEndingPoint
                        );
                        routePath = RouteFinder.shortest(snappedRoute, new RoutePath(
                                virtualEndingRouteSegment, virtualEndingRouteSegment, routeSearcher, host.mapView
                        ));
                    }
                    ArrayList tempList = new ArrayList();
                    routePath.appendPoints(tempList);
                    path.addAll(tempList);
                    // The appended route is trimmed at its position nearest the destination. If
                    // the path's last point is not that position, every point after the position's
                    // endIndex is dropped, and the interpolated position is appended unless
                    // fraction is 0. With endIndex 4 on a ten-point path, points 5 to 9 go and the
                    // interpolated point becomes the new end.
                    PathSegment virtualEndingPathSegment = GeodesicLatLng.traceRoute(
                            path, convexEndingPoint, true, null, 0
                    );
                    GeodesicLatLng virtualEndingPoint = virtualEndingPathSegment.interpolate();
                    if (!((GeodesicLatLng) StringUtils2.elementFromEnd(path, 1)).equals(virtualEndingPoint)) {
                        path.subList(virtualEndingPathSegment.endIndex + 1, path.size()).clear();
                        if (virtualEndingPathSegment.fraction != 0) {
                            path.add(virtualEndingPoint);
                        }
                    }
                    // With a destination snap, convexEndingPoint is the snapped position and
                    // closes the path here; the unsnapped case is closed after this branch.
                    if (secondRouteContext != null) {
                        path.add(convexEndingPoint);
                    }
                }
            }
            // Without a destination snap, the raw destination is appended in every routed case,
            // joined by a straight piece to the last route point.
            if (secondRouteContext == null) {
                path.add(convexEndingPoint);
            }
        } else {
            // Fallback when routing cannot run: a straight two-point path between the ends, each
            // snapped when a route was found near it.
            path.add(convexStartingPoint);
            path.add(convexEndingPoint);
        }
        return path;
    }

    /**
     * Projects a pointer's screen position, plus an optional grab offset, back to map coordinates.
     */
    public final GeodesicLatLng pointerToMercator(MotionEvent ev, int pointerIndex, PointF extraOffset) {
        return new GeodesicLatLng(host.mapView.getProjection().fromScreenLocation(eventPointWithOffset(
                ev, pointerIndex, extraOffset
        )));
    }

    /**
     * Hit-tests a drag handle with a box of screenRect's size, anchored at x 0 and y 0.5 relative
     * to handlePoint. Callers treat a negative result as a miss and otherwise compare the values
     * to pick the closer handle.
     */
    public final float handleScreenDistance(PointF handlePoint, PointF screenPoint) {
        Rect transformedScreenRect = screenRect;
        return GeoUtils.hitTestDistance(
                handlePoint,
                transformedScreenRect.width(), transformedScreenRect.height(),
                0, 0.5f,
                screenPoint
        );
    }

    /**
     * Hit-tests the selected waypoint's icon using the real bitmap size and the marker's anchor.
     * It returns -1, the miss value, when the map is not ready, the track has no normal waypoint
     * layer, the symbol has no marker, or the marker's bitmap is not loaded.
     */
    public final float waypointHandleDistance(TrailLayerBuilder data, IndexedPoint selectedPoint, PointF screenPoint) {
        TrailRepository host = this.host;
        if (host.isMapReady() && data.offsetMap.containsKey(LayerId.normalWaypoint)) {
            WaypointMarker icon = WaypointMarker.lookup(selectedPoint.symbol, true);
            if (icon == null) {
                return -1f;
            } else {
                LayerSourceEntry icons = (LayerSourceEntry) data.bitmapMap.get(icon.name);
                if (icons == null) {
                    return -1f;
                } else {
                    Bitmap handle = icons.bitmap;
                    return GeoUtils.hitTestDistance(
                            host.mapView.getProjection().toScreenLocation(selectedPoint.point),
                            handle.getWidth(), handle.getHeight(),
                            icon.anchorX, icon.anchorY,
                            screenPoint
                    );
                }
            }
        } else {
            return -1f;
        }
    }

    /**
     * Returns true only when routeTouch or a track handle uses the touch, so the view's own touch
     * handling runs for every other event.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The handles of a route search result take the touches first.
        if (routeTouch.handleTouch(event)) {
            return true;
        }
        TrailRepository host = this.host;
        // Before the map is ready nothing is handled here, and returning false leaves the event to
        // the view.
        if (!host.isMapReady()) {
            return false;
        }

        // Local aliases of the handle arrays, not copies, so every write through them changes the
        // fields.
        boolean[] handleActive = this.handleActive;
        int[] handlePointerIds = this.handlePointerIds;
        PointF[] handleOffsets = this.handleOffsets;
        int actionIndex;
        PointF handlePoint0, handlePoint1;

        switch (event.getActionMasked()) {
            // Lifting a finger releases only the handle that finger holds. dragTrackData is
            // cleared only if the other handle is free too, so a second finger can keep dragging.
            // A finger holding no handle is not consumed.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                actionIndex = event.getActionIndex();
                int pointerId = event.getPointerId(actionIndex);
                if (handleActive[0] && handlePointerIds[0] == pointerId) {
                    handleActive[0] = false;
                    if (!handleActive[1]) {
                        dragTrackData = null;
                    }
                } else if (handleActive[1] && handlePointerIds[1] == pointerId) {
                    handleActive[1] = false;
                    if (!handleActive[0]) {
                        dragTrackData = null;
                    }
                } else {
                    return false;
                }
                return true;
            // A new gesture grabs the handle under the finger. Handle 1 wins ties and every case
            // where handle 0 is missed (negative distance): distances (3, 3) pick handle 1, and
            // (2, -1) pick handle 0. The stored offset is the handle position minus the touch
            // position.
            case MotionEvent.ACTION_DOWN:
                if (trackHandlePoints != null) {
                    actionIndex = event.getActionIndex();
                    PointF touchPoint = eventPointWithOffset(event, actionIndex, null);
                    handlePoint0 = host.mapView.getProjection().toScreenLocation(trackHandlePoints[0].interpolate());
                    handlePoint1 = host.mapView.getProjection().toScreenLocation(trackHandlePoints[1].interpolate());
                    float distance0 = handleScreenDistance(handlePoint0, touchPoint);
                    float distance1 = handleScreenDistance(handlePoint1, touchPoint);
                    if (distance1 >= 0 && (distance0 < 0 || distance1 <= distance0)) {
                        dragTrackData = trackData;
                        handleActive[1] = true;
                        handlePointerIds[1] = event.getPointerId(actionIndex);
                        handleOffsets[1] = new PointF(handlePoint1.x - touchPoint.x, handlePoint1.y - touchPoint.y);
                        return true;
                    }
                    if (distance0 >= 0) {
                        dragTrackData = trackData;
                        handleActive[0] = true;
                        handlePointerIds[0] = event.getPointerId(actionIndex);
                        handleOffsets[0] = new PointF(handlePoint0.x - touchPoint.x, handlePoint0.y - touchPoint.y);
                        return true;
                    }
                }
                // No handles exist or none was hit, so the break leads to returning false and the
                // map receives the touch.
                break;
            // Each move re-snaps every held handle whose pointer is still in the event, using an
            // unlimited radius so the handle stays on the track however far the finger strays. A
            // handle that is not held, or whose pointer is gone, keeps its current position.
            case MotionEvent.ACTION_MOVE:
                if (dragTrackData != null) {
                    PathSegment[] movedHandlePoints = new PathSegment[2];
                    movedHandlePoints[0] = trackHandlePoints[0];
                    movedHandlePoints[1] = trackHandlePoints[1];
                    if (handleActive[0]) {
                        int pointerIndex = event.findPointerIndex(handlePointerIds[0]);
                        if (pointerIndex >= 0) {
                            movedHandlePoints[0] = snapToTrackPoint(dragTrackData, Double.MAX_VALUE,
                                    pointerToMercator(event, pointerIndex, handleOffsets[0]));
                        }
                    }
                    if (handleActive[1]) {
                        int pointerIndex = event.findPointerIndex(handlePointerIds[1]);
                        if (pointerIndex >= 0) {
                            movedHandlePoints[1] = snapToTrackPoint(dragTrackData, Double.MAX_VALUE,
                                    pointerToMercator(event, pointerIndex, handleOffsets[1]));
                        }
                    }
                    // A new array is passed each time, so setTrackSelection always sees a change
                    // and notifies listeners on every move. Passing null as the waypoint also
                    // deselects any selected waypoint.
                    setTrackSelection(dragTrackData, null, movedHandlePoints);
                    return true;
                }
                return false;
            // A cancelled gesture drops both handles at once; the event is consumed only if a
            // handle was held.
            case MotionEvent.ACTION_CANCEL:
                if (!handleActive[0] && !handleActive[1]) {
                    return false;
                }
                handleActive[0] = false;
                handleActive[1] = false;
                dragTrackData = null;
                return true;
            // Second finger down. Only exactly two pointers are handled, so a third finger is
            // ignored.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() != 2) {
                    return false;
                }
                actionIndex = event.getActionIndex();
                PointF activePoint = eventPointWithOffset(event, actionIndex, null);
                // With exactly one handle held, the new finger may grab the other handle if it
                // lands on it.
                boolean singleHandleActive = handleActive[0] ^ handleActive[1];
                if (singleHandleActive) {
                    MapHelper mapHelper = host.mapView;
                    PointF activeHandlePoint;
                    if (handleActive[0]) {
                        activeHandlePoint = mapHelper.getProjection().toScreenLocation(trackHandlePoints[1].interpolate());
                        if (handleScreenDistance(activeHandlePoint, activePoint) >= 0) {
                            handleActive[1] = true;
                            handlePointerIds[1] = event.getPointerId(actionIndex);
                            handleOffsets[1] = new PointF(activeHandlePoint.x - activePoint.x, activeHandlePoint.y - activePoint.y);
                            return true;
                        }
                    } else {
                        activeHandlePoint = mapHelper.getProjection().toScreenLocation(trackHandlePoints[0].interpolate());
                        if (handleScreenDistance(activeHandlePoint, activePoint) >= 0) {
                            // Handle 1 is held and the new finger hit handle 0. Slot 0 takes over
                            // handle 1's finger and offset, and slot 1 gets the new finger with
                            // its offset to handle 0. On the next move the two handle positions
                            // trade slots, which leaves the highlighted stretch the same because
                            // setTrackSelection orders the handles along the track before drawing.
                            handleActive[0] = handleActive[1];
                            handlePointerIds[0] = handlePointerIds[1];
                            handleOffsets[0] = handleOffsets[1];
                            handleActive[1] = true;
                            handlePointerIds[1] = event.getPointerId(actionIndex);
                            handleOffsets[1] = new PointF(activeHandlePoint.x - activePoint.x, activeHandlePoint.y - activePoint.y);
                            return true;
                        }
                    }
                }
                // With two pointers, the finger that did not just go down is at the other index: 1
                // if the new finger is at 0, otherwise 0.
                int activePointerIndex = 0;
                if (actionIndex == 0) {
                    activePointerIndex = 1;
                }
                // If that older finger holds a handle, its grab offset is kept so the track it
                // drags is searched at the handle's position rather than the raw finger position.
                PointF activePointOffset;
                if (handleActive[0] && handlePointerIds[0] == event.getPointerId(activePointerIndex)) {
                    activePointOffset = handleOffsets[0];
                } else if (handleActive[1] && handlePointerIds[1] == event.getPointerId(activePointerIndex)) {
                    activePointOffset = handleOffsets[1];
                } else {
                    activePointOffset = null;
                }
                // Three positions are used: the older finger with its grab offset for the track
                // being dragged, the older finger without the offset for every other track, and
                // the new finger.
                GeodesicLatLng activePointerPoint = pointerToMercator(event, activePointerIndex, activePointOffset),
                        passivePointerPoint = pointerToMercator(event, activePointerIndex, null),
                        activatedPointerPoint = pointerToMercator(event, actionIndex, null);
                // The search radius comes from a 20-pixel square around the new finger. Each track
                // is first screened by a bounding box of the two relevant points, grown by that
                // radius.
                double searchDistance = touchRadiusDistance(activePoint, 20.0F);
                LatLngBounds activeSearchBounds = GeoUtils.expandBounds(activePointerPoint, activatedPointerPoint, searchDistance),
                        passiveSearchBounds = GeoUtils.expandBounds(passivePointerPoint, activatedPointerPoint, searchDistance);
                TrailLayerBuilder bestSelectedData = null;
                PathSegment[] currentHandlePoints = null;
                PathSegment[] currentEnteredHandlePoints;
                // Candidates from host.dirtyTrails: a track with pending layers whose bounds
                // overlap is snapped at both fingers, and the track with the smallest summed snap
                // distance is kept. Because the test is <=, a later track wins a tie.
                for (TrailLayerBuilder data : (HashSet<TrailLayerBuilder>) host.dirtyTrails) {
                    if (!data.pendingLayers.isEmpty()
                            && data.overlapsBounds(data == dragTrackData ? activeSearchBounds : passiveSearchBounds)) {
                        currentEnteredHandlePoints = snapAllToTrack(
                                data, searchDistance,
                                data == dragTrackData ? activePointerPoint : passivePointerPoint,
                                activatedPointerPoint
                        );
                        if (currentEnteredHandlePoints != null && (currentHandlePoints == null || (
                                currentEnteredHandlePoints[0].distance + currentEnteredHandlePoints[1].distance <=
                                        currentHandlePoints[0].distance + currentHandlePoints[1].distance
                        ))) {
                            bestSelectedData = data;
                            currentHandlePoints = currentEnteredHandlePoints;
                        }
                    }
                }
                // The same pass runs over host.sourcesById and continues the running best from
                // dirtyTrails, so a track here replaces an equally close one found above.
                for (TrailLayerBuilder data : (Collection<TrailLayerBuilder>) host.sourcesById.values()) {
                    if (!data.pendingLayers.isEmpty()
                            && data.overlapsBounds(data == dragTrackData ? activeSearchBounds : passiveSearchBounds)) {
                        currentEnteredHandlePoints = snapAllToTrack(
                                data, searchDistance,
                                data == dragTrackData ? activePointerPoint : passivePointerPoint,
                                activatedPointerPoint
                        );
                        if (currentEnteredHandlePoints != null && (currentHandlePoints == null || (
                                currentEnteredHandlePoints[0].distance + currentEnteredHandlePoints[1].distance <=
                                        currentHandlePoints[0].distance + currentHandlePoints[1].distance
                        ))) {
                            bestSelectedData = data;
                            currentHandlePoints = currentEnteredHandlePoints;
                        }
                    }
                }
                // The winner becomes the selected track with the two snapped finger positions as
                // handles. Slot 0 is bound to the older finger and slot 1 to the new one. The old
                // offset survives only if the same track was already being dragged; otherwise both
                // handles sit directly under the fingers.
                if (bestSelectedData != null) {
                    setTrackSelection(bestSelectedData, null, currentHandlePoints);
                    handleActive[0] = true;
                    handleActive[1] = true;
                    handlePointerIds[0] = event.getPointerId(activePointerIndex);
                    handlePointerIds[1] = event.getPointerId(actionIndex);
                    handleOffsets[0] = bestSelectedData != dragTrackData? null : activePointOffset;
                    handleOffsets[1] = null;
                    dragTrackData = bestSelectedData;
                    return true;
                }
                // No track lies within reach of both fingers, so the event is left to the view.
                return false;
        }

        return false;
    }

    /**
     * Compares by identity, so a separate but equal TrailLayerBuilder does not count as selected.
     */
    public final boolean isTrackSelected(TrailLayerBuilder data) {
        return data == trackData;
    }

    /**
     * Compares by identity, as isTrackSelected does.
     */
    public final boolean isWaypointSelected(IndexedPoint data) {
        return data == selectedWaypoint;
    }

    /**
     * Passes each selection's current values back into its setter. This rebuilds map objects and
     * info items for the present style and configuration without reporting a change, because every
     * reference stays the same. The setters clear one another on non-null input, so if a track and
     * a trail were both set, the first call would clear the trail.
     */
    public final void refreshSelection() {
        setTrackSelection(trackData, selectedWaypoint, trackHandlePoints);
        setTrailSelection(trailFeature, trailPoint);
        setRouteSelection(
                routePoints, routeHandlePoints[0], routeHandlePoints[1], routeSegmentLists[0], routeSegmentLists[1],
                routeGrid, routeMeasure
        );
    }

    /**
     * Picks what was tapped among the rendered features of the selectable layers, in this order:
     * any point feature, then the line feature nearest the touch, then the polygon with the
     * smallest bounding-box area. If none of these is found, a bare point feature at the touch is
     * selected.
     */
    public final void selectFeatureAt(PointF touchPoint) {
        TrailRepository host = this.host;
        MapLibreMap map = host.mapView.getMap();
        List features = map == null? null : map.queryRenderedFeatures(touchPoint, MapLayerIds.selectable);

        // The first point feature in query order wins outright and is selected at its own
        // location, not at the touch.
        for (Feature feature : (List<Feature>) features) {
            if (feature.geometry() instanceof Point) {
                setTrailSelection(feature, ByteEncoder.getPointLocation(feature));
                return;
            }
        }

        GeodesicLatLng touchPointMercator = new GeodesicLatLng(host.mapView.getProjection().fromScreenLocation(touchPoint));

        Feature nearestFeature = null;
        PathSegment nearestPoint = null;
        // Lines are ranked by the distance from the touch to their nearest point, and the handle
        // goes to that nearest point on the line.
        for (Feature feature : (List<Feature>) features) {
            if (feature.geometry() instanceof LineString || feature.geometry() instanceof MultiLineString) {
                PathSegment linePoint = ByteEncoder.nearestLinePoint(feature, touchPointMercator);
                if (linePoint != null && (nearestPoint == null || linePoint.distance < nearestPoint.distance)) {
                    nearestFeature = feature;
                    nearestPoint = linePoint;
                }
            }
        }

        if (nearestFeature != null) {
            setTrailSelection(nearestFeature, nearestPoint.interpolate());
            return;
        }

        // nearestFeature is still null here, and the variable holds an area, not a distance.
        // Polygons are ranked by bounding-box area, so a small area inside a larger one is
        // preferred, and a negative area is skipped. The touch position itself becomes the handle.
        double nearestFeatureDistance = Double.MAX_VALUE;
        for (Feature feature : (List<Feature>) features) {
            if (feature.geometry() instanceof Polygon || feature.geometry() instanceof MultiPolygon) {
                double polygonArea = ByteEncoder.getBoundingBoxArea(feature);
                if (polygonArea >= 0 && (nearestFeature == null || polygonArea < nearestFeatureDistance)) {
                    nearestFeature = feature;
                    nearestFeatureDistance = polygonArea;
                }
            }
        }

        if (nearestFeature != null) {
            setTrailSelection(nearestFeature, touchPointMercator);
        } else {
            // Nothing selectable is under the touch, so a new point feature at the touch is
            // selected; its info item then shows the touch coordinates.
            setTrailSelection(Feature.fromGeometry(touchPointMercator.toPoint()), touchPointMercator);
        }
    }

    /**
     * Unlike the other setters, this one compares the key by value with GeoUtils.objectsEqual, so
     * setting an equal key again does not notify listeners. A null key leaves the other selections
     * alone; the other setters pass null here to drop the key, which sends its own notification
     * when a key was set.
     */
    public final void setSelectionKey(Object key) {
        boolean keySame = GeoUtils.objectsEqual(key, this.selectionKey);
        this.selectionKey = key;

        if (key != null) {
            setTrackSelection(null, null, null);
            setTrailSelection(null, null);
            clearRouteSelection();
        }

        host.updateSelectionState();
        if (!keySame) {
            host.selectionListeners.notifyListeners(host.selectionNotifier);
        }
    }

    /**
     * Starts dragging the trail handle if the pointer that just went down lands on it. Only the
     * drag fields are set, and true tells the caller that the touch is taken.
     */
    public final boolean startTrailDrag(MotionEvent ev) {
        if (trailFeature != null) {
            int pointerIndex = ev.getActionIndex();
            PointF touchPoint = eventPointWithOffset(ev, pointerIndex, null);
            PointF handle = host.mapView.getProjection().toScreenLocation(trailPoint);
            if (handleScreenDistance(handle, touchPoint) >= 0) {
                isDraggingTrailHandle = true;
                dragPointerId = ev.getPointerId(pointerIndex);
                dragOffset = new PointF(
                        handle.x - touchPoint.x, handle.y - touchPoint.y
                );
                return true;
            }
        }
        return false;
    }

    /**
     * All-null arguments remove the route, its map layers and its info item.
     */
    public final void clearRouteSelection() {
        setRouteSelection(null, null, null, null, null, null, null);
    }

    /**
     * Selects a map feature and the point where its handle sits. It draws one handle symbol and an
     * info item with the feature's title, the point's coordinates and the feature info.
     */
    public final void setTrailSelection(Feature feature, GeodesicLatLng point) {
        TrailRepository host = this.host;
        AppContext appContext = host.appContext;
        Feature oldFeature = this.trailFeature;
        GeodesicLatLng oldPoint = this.trailPoint;

        // Change is detected by reference, so a new but equal feature or point still counts as a
        // change.
        boolean changed = oldFeature != feature || oldPoint != point;

        this.trailFeature = feature;
        this.trailPoint = point;

        // A non-null feature takes over and the track, route and key are cleared. Those calls pass
        // null, so they do not clear this selection in turn.
        if (feature != null) {
            setTrackSelection(null, null, null);
            clearRouteSelection();
            setSelectionKey(null);
        }

        Style style = host.mapView == null? null : host.mapView.getStyle();
        // The handle layer and source are dropped when the feature is cleared or the style is not
        // loaded. The layer is removed before the source it still references.
        if (oldFeature != null && (!host.styleLoaded || this.trailFeature == null)) {
            SymbolLayer handleLayer = this.trailHandleLayer;
            if (handleLayer != null) {
                appContext.layerManager.removeLayer(handleLayer);
                this.trailHandleLayer = null;
            }
            GeoJsonSource handleSource = this.trailHandleSource;
            if (handleSource != null) {
                if (style != null) {
                    style.removeSource(handleSource);
                }
                this.trailHandleSource = null;
            }
        }

        // The handle is a copy of trailHandleFeature's properties, which carry the icon_id and
        // icon_offset the symbol layer reads, moved to trailPoint, so trailHandleFeature must
        // already hold a feature. The layer is created once; later calls only replace the source's
        // data.
        if (host.styleLoaded && this.trailFeature != null) {
            Feature feature2 = Feature.fromGeometry(this.trailPoint.toPoint(), this.trailHandleFeature.properties());
            this.trailHandleFeature = feature2;
            if (this.trailHandleLayer == null) {
                GeoJsonSource source = new GeoJsonSource("feature_handle_source_id", trailHandleFeature);
                this.trailHandleSource = source;
                if (style != null) {
                    style.addSource(source);
                }

                SymbolLayer handleLayer = new SymbolLayer("feature_handle_layer_id", source.getId());
                handleLayer.setProperties(
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconIgnorePlacement(true),
                        PropertyFactory.iconImage(org.maplibre.android.style.expressions.Expression.get("icon_id")),
                        PropertyFactory.iconOffset(org.maplibre.android.style.expressions.Expression.get("icon_offset"))
                );
                this.trailHandleLayer = handleLayer;
                // Level 50 is the level every handle layer in this class uses, while track and
                // route lines use 40.
                appContext.layerManager.addLayerAtLevel(50, handleLayer);
            } else {
                GeoJsonSource source = this.trailHandleSource;
                if (source != null) {
                    source.setGeoJson(feature2);
                }
            }
        }

        // Removing the selection also removes its info item and forgets the layout and language,
        // so a later selection builds fresh ones.
        if (oldFeature != null && this.trailFeature == null) {
            InfoTextView infoView = this.trailInfoView;
            if (infoView != null) {
                appContext.itemSelectionManager.removeItem(infoView);
                this.trailInfoView = null;
                this.trailInfoLayout = null;
                this.trailInfoLanguage = null;
            }
        }

        // The info item is built only while the activity instance exists. On a configuration
        // change it is torn down, but its list position and whether it was selected are
        // remembered, so the new item takes the same place and state.
        if (host.styleLoaded && this.trailFeature != null && HikingTrailMapActivity.instance != null) {
            Configuration configuration = appContext.context.getResources().getConfiguration();
            int index = -1;
            boolean infoVisible = true;
            if (!GeoUtils.objectsEqual(this.trailInfoConfiguration, configuration)) {
                this.trailInfoConfiguration = new Configuration(configuration);
                if (this.trailInfoView != null) {
                    index = ((ArrayList) appContext.itemSelectionManager.state).indexOf(this.trailInfoView);
                    infoVisible = appContext.itemSelectionManager.isSelectedView(this.trailInfoView);
                    appContext.itemSelectionManager.removeItem(this.trailInfoView);
                    this.trailInfoView = null;
                    this.trailInfoLayout = null;
                    this.trailInfoLanguage = null;
                }
            }

            // The layout is rebuilt when the app_language string differs from the one it was built
            // for. A null language means the item is not in the list yet, so it is added and
            // selected, unless it replaces an item that was not selected. Otherwise only its
            // detail view is swapped.
            String localizedLanguage = appContext.context.getString(mitador.hikingtrailhk.R.string.app_language);

            if (this.trailInfoLanguage == null || !this.trailInfoLanguage.equals(localizedLanguage)) {

                if (this.trailInfoView == null) {
                    this.trailInfoView = new InfoTextView(HikingTrailMapActivity.instance, (byte) 0);
                    this.trailInfoView.setCompoundDrawablesWithIntrinsicBounds(
                            mitador.hikingtrailhk.R.drawable.baseline_info_black_24, 0, 0, 0
                    );
                }

                this.trailInfoLayout = new ContextInfoLayout(HikingTrailMapActivity.instance, mitador.hikingtrailhk.R.layout.feature_selection_context_info);
                ((FeatureSelectionContextInfoBinding) this.trailInfoLayout.binding).actionButton.setOnClickListener(new TrailActionClickListener(this, (byte) 3));
                if (this.trailInfoLanguage == null) {
                    appContext.itemSelectionManager.addItem(this.trailInfoView, this.trailInfoLayout, null, index);
                    if (infoVisible) {
                        appContext.itemSelectionManager.setSelectedItem(this.trailInfoView, true);
                    }
                } else {
                    appContext.itemSelectionManager.replaceDetailView(this.trailInfoView, this.trailInfoLayout);
                }
                this.trailInfoLanguage = localizedLanguage;
            }

            String trailNameDisplay = appContext.featureHelper.getTitle(this.trailFeature);

            // A feature without a title shows "-".
            this.trailInfoView.setText(trailNameDisplay != null ? trailNameDisplay : "-");
            this.trailInfoLayout.setContent(
                    appContext.featureHelper.getStyledTitle(this.trailFeature),
                    appContext.textFormatter.formatCoordinates(
                            this.trailPoint.latitude, this.trailPoint.longitude,
                            appContext.settings.coordinateDisplayFormat, ""
                    ),
                    appContext.featureHelper.getFeatureInfo(this.trailFeature)
            );
        }

        host.updateSelectionState();
        if (changed) {
            host.selectionListeners.notifyListeners(host.selectionNotifier);
        }
    }

    /**
     * Stores a route-search result and redraws it. startPoint and endPoint optionally trim the
     * bright part of the route, and originGroup and destGroup are extra point lists drawn beside
     * it. routeInfo and bakedDist may pass a ready grid index and distance measure; when null they
     * are built here from the route.
     */
    public final void setRouteSelection(List route, PathSegment startPoint, PathSegment endPoint, List originGroup, List destGroup, LineGridIndex routeInfo, MultiTypeHolder bakedDist) {
        Float fullOpacity = 1.0F;
        TrailRepository host = this.host;
        ByteEncoder dataSource = host.encoder;
        AppContext appContext = host.appContext;
        List oldRoutePoints = this.routePoints;
        List[] oldSegments = this.routeSegmentLists;
        // oldPoints and oldSegments are the field arrays themselves, not copies. Once written
        // below they hold the new start and end points and groups, and every later read of them
        // sees the new values.
        PathSegment[] oldPoints = this.routeHandlePoints;

        // Change is judged by reference, and routeInfo and bakedDist take no part in it.
        boolean changed = oldRoutePoints != route ||
                oldPoints[0] != startPoint ||
                oldPoints[1] != endPoint ||
                oldSegments[0] != originGroup ||
                oldSegments[1] != destGroup;

        this.routePoints = route;
        oldPoints[0] = startPoint;
        oldPoints[1] = endPoint;
        oldSegments[0] = originGroup;
        oldSegments[1] = destGroup;
        this.routeGrid = routeInfo;
        this.routeMeasure = bakedDist;

        // The wrapping segment list is rebuilt only when a different route list object is passed.
        if (route != oldRoutePoints) {
            this.routeTrackSegments = route == null ? null : Arrays.asList(new PathSegment2(route));
        }

        // A missing grid or measure is created for the new route. An empty route gets empty ones;
        // otherwise the grid indexes the single segment and the measure covers its points 0 to
        // route.size() - 1.
        if (this.routePoints != null) {
            if (this.routeGrid == null) {
                this.routeGrid = new LineGridIndex();
                if (!this.routePoints.isEmpty()) {
                    this.routeGrid.rebuild(this.routeTrackSegments, null);
                }
            }

            if (this.routeMeasure == null) {
                this.routeMeasure = new MultiTypeHolder((byte) 19, false);
                if (!this.routePoints.isEmpty()) {
                    this.routeMeasure.updateRange(this.routeTrackSegments, 0, 0, 0, route.size() - 1);
                }
            }
        }

        // A non-null route, even an empty one, clears the track, trail and key selections.
        if (this.routePoints != null) {
            setTrackSelection(null, null, null);
            setTrailSelection(null, null);
            setSelectionKey(null);
        }

        Style style = host.mapView == null ? null : host.mapView.getStyle();

        // Teardown removes the layers before their sources. Then the searcher's cached groups,
        // segment and node are dropped and its tolerance goes back to 1.5e-07.
        if (oldRoutePoints != null && (!host.styleLoaded || this.routePoints == null)) {
            SymbolLayer searchHandleLayer = this.routeSearchHandleLayer;
            if (searchHandleLayer != null) {
                appContext.layerManager.removeLayer(searchHandleLayer);
                this.routeSearchHandleLayer = null;
            }

            LineLayer searchPathLayer = this.routeSearchPathLayer;
            if (searchPathLayer != null) {
                appContext.layerManager.removeLayer(searchPathLayer);
                this.routeSearchPathLayer = null;
            }

            GeoJsonSource handleSource = this.routeSearchHandleSource;
            if (handleSource != null) {
                if (style != null) {
                    style.removeSource(handleSource);
                }
                this.routeSearchHandleSource = null;
            }

            GeoJsonSource pathSource = this.routeSearchPathSource;
            if (pathSource != null) {
                if (style != null) {
                    style.removeSource(pathSource);
                }
                this.routeSearchPathSource = null;
            }

            RouteSnapper searcher = this.routeSearcher;
            searcher.loaded = false;
            searcher.groupsById.clear();
            searcher.tolerance = 1.5e-07;
            searcher.cachedSegment = null;
            searcher.cachedNode = null;
        }

        // The path and handle sources and layers are made once per shown route, guarded by
        // routeSearchHandleLayer being null. The path layer takes its opacity from each feature's
        // path_opacity property, which lets one source draw both bright and faint parts.
        if (host.styleLoaded && this.routePoints != null && this.routeSearchHandleLayer == null) {
            GeoJsonSource pathSource = new GeoJsonSource("route_search_path_source_id");
            this.routeSearchPathSource = pathSource;
            if (style != null) {
                style.addSource(pathSource);
            }
            LineLayer pathLayer2 = new LineLayer("route_search_path_layer_id", pathSource.getId());
            pathLayer2.setProperties(
                    PropertyFactory.lineColor(-65536),
                    new PaintPropertyValue("line-opacity", org.maplibre.android.style.expressions.Expression.get("path_opacity")),
                    PropertyFactory.lineWidth(5.0F)
            );
            this.routeSearchPathLayer = pathLayer2;
            appContext.layerManager.addLayerAtLevel(40, pathLayer2);

            GeoJsonSource handleSource = new GeoJsonSource("route_search_handle_source_id");
            this.routeSearchHandleSource = handleSource;
            if (style != null) {
                style.addSource(handleSource);
            }
            SymbolLayer handleLayer = new SymbolLayer("route_search_handle_layer_id", handleSource.getId());
            handleLayer.setProperties(
                    PropertyFactory.iconAllowOverlap(true),
                    PropertyFactory.iconIgnorePlacement(true),
                    PropertyFactory.iconImage(org.maplibre.android.style.expressions.Expression.get("icon_id")),
                    PropertyFactory.iconOffset(org.maplibre.android.style.expressions.Expression.get("icon_offset"))
            );
            this.routeSearchHandleLayer = handleLayer;
            appContext.layerManager.addLayerAtLevel(50, handleLayer);
        }

        // Builds the features for the path source. If start or end is set, the stretch outside
        // them is drawn faint at 0.05882353 as one multi-line, the stretch between them at full
        // opacity, and only that inner stretch counts toward routeDistance. Otherwise the whole
        // route is drawn at full opacity and measured from point 0 to the last point.
        if (host.styleLoaded && this.routePoints != null) {
            boolean isRouteEndingSet = startPoint != null || endPoint != null;
            boolean hasOriginGroup = originGroup != null && !originGroup.isEmpty();
            boolean hasDestGroup = destGroup != null && !destGroup.isEmpty();
            boolean isRouteFullyDetermined = hasOriginGroup || hasDestGroup;
            // Capacity matches the number of features added for a non-empty route: one main line,
            // one more for the faint ends, and one more for the groups.
            ArrayList<Feature> result = new ArrayList<>((isRouteEndingSet ? 1 : 0) + 1 + (isRouteFullyDetermined ? 1 : 0));
            GeodesicLatLng[] points = new GeodesicLatLng[2];
            this.routeDistance = 0;

            AngleRange angleRange = new AngleRange();
            if (!this.routePoints.isEmpty()) {
                if (isRouteEndingSet) {
                    // The end pieces run from the route's first point to startPoint and from
                    // endPoint to the last point; a null end adds no piece.
                    List dimLines = new ArrayList((startPoint != null ? 1 : 0) + (endPoint != null ? 1 : 0));
                    PathSegment routeStart = new PathSegment(0, 0, this.routePoints);
                    PathSegment routeEnd = new PathSegment(this.routePoints.size() - 1, 0, this.routePoints);
                    if (startPoint != null) {
                        dimLines.add(GeoUtils.toPoints(GeoUtils.subPath(this.routePoints, routeStart, startPoint), null, angleRange));
                    }
                    if (endPoint != null) {
                        dimLines.add(GeoUtils.toPoints(GeoUtils.subPath(this.routePoints, endPoint, routeEnd), null, angleRange));
                    }
                    Feature pathFeature2 = Feature.fromGeometry(MultiLineString.fromLngLats(dimLines));
                    pathFeature2.addNumberProperty("path_opacity", 0.05882353F);
                    result.add(pathFeature2);

                    routeStart = startPoint != null ? startPoint : routeStart;
                    routeEnd = endPoint != null ? endPoint : routeEnd;
                    Feature pathFeature = Feature.fromGeometry(LineString.fromLngLats(GeoUtils.toPoints(
                            GeoUtils.subPath(this.routePoints, routeStart, routeEnd), null, angleRange
                    )));
                    pathFeature.addNumberProperty("path_opacity", fullOpacity);
                    result.add(pathFeature);

                    // The handles sit at the outer ends of what is drawn. The start handle is the
                    // origin group's first point if there is one, else startPoint or the route
                    // start; the end handle is the destination group's last point if there is one,
                    // else endPoint or the route end.
                    points[0] = hasOriginGroup ? (GeodesicLatLng) originGroup.get(0) : routeStart.interpolate();
                    points[1] = hasDestGroup ? (GeodesicLatLng) StringUtils2.elementFromEnd(destGroup, 1) : routeEnd.interpolate();
                    this.routeDistance += this.routeMeasure.computeRouteDistance(routeStart, routeEnd);
                } else {
                    Feature pathFeature = Feature.fromGeometry(LineString.fromLngLats(GeoUtils.toPoints(
                            this.routePoints, null, angleRange
                    )));
                    pathFeature.addNumberProperty("path_opacity", fullOpacity);
                    result.add(pathFeature);

                    points[0] = (GeodesicLatLng) (hasOriginGroup ? originGroup.get(0) : this.routePoints.get(0));
                    points[1] = (GeodesicLatLng) (hasDestGroup ? StringUtils2.elementFromEnd(destGroup, 1) : StringUtils2.elementFromEnd(this.routePoints, 1));
                    this.routeDistance += this.routeMeasure.computeDistance(0, 0, 0, this.routePoints.size() - 1);
                }
            } else if (isRouteFullyDetermined) {
                // With an empty route only the groups place the handles. If only one group exists,
                // the two handles go to its first and last points.
                if (hasOriginGroup) {
                    points[0] = (GeodesicLatLng) originGroup.get(0);
                } else if (hasDestGroup) {
                    points[0] = (GeodesicLatLng) destGroup.get(0);
                }

                if (hasDestGroup) {
                    points[1] = (GeodesicLatLng) StringUtils2.elementFromEnd(destGroup, 1);
                } else if (hasOriginGroup) {
                    points[1] = (GeodesicLatLng) StringUtils2.elementFromEnd(originGroup, 1);
                }
            }

            // The origin and destination groups are drawn together at opacity 0.24705882, and
            // their own lengths are added to routeDistance.
            if (isRouteFullyDetermined) {
                List dimLines = new ArrayList((hasOriginGroup ? 1 : 0) + (hasDestGroup ? 1 : 0));
                if (hasOriginGroup) {
                    dimLines.add(GeoUtils.toPoints(originGroup, null, angleRange));
                    this.routeDistance += GeodesicLatLng.totalDistance(originGroup);
                }
                if (hasDestGroup) {
                    dimLines.add(GeoUtils.toPoints(destGroup, null, angleRange));
                    this.routeDistance += GeodesicLatLng.totalDistance(destGroup);
                }
                Feature pathFeature2 = Feature.fromGeometry(MultiLineString.fromLngLats(dimLines));
                pathFeature2.addNumberProperty("path_opacity", 0.24705882F);
                result.add(pathFeature2);
            }

            GeoJsonSource pathSource = this.routeSearchPathSource;
            if (pathSource != null) {
                pathSource.setGeoJson(FeatureCollection.fromFeatures(result));
            }
            GeoJsonSource handleSource = this.routeSearchHandleSource;
            if (handleSource != null) {
                // points[1] is set whenever points[0] is, so a non-null points[0] means both
                // handles can be placed, each keeping its existing properties. An empty route with
                // no groups clears the handle source.
                if (points[0] != null) {
                    for (int i = 0; i < this.routeHandleFeatures.length; i++) {
                        this.routeHandleFeatures[i] = Feature.fromGeometry(points[i].toPoint(), this.routeHandleFeatures[i].properties());
                    }
                    handleSource.setGeoJson(FeatureCollection.fromFeatures(this.routeHandleFeatures));
                } else {
                    handleSource.setGeoJson((FeatureCollection) null);
                }
            }
        }

        // Once the route is gone or empty, the encoder's route data is cleared. It is set again
        // only for a non-empty route while the style is loaded.
        if (oldRoutePoints != null && (this.routePoints == null || this.routePoints.isEmpty())) {
            dataSource.setRouteData(null, null, null);
        }

        if (oldRoutePoints != null && this.routePoints == null) {
            InfoTextView infoView = this.routeInfoView;
            if (infoView != null) {
                appContext.itemSelectionManager.removeItem(infoView);
                this.routeInfoView = null;
                this.routeInfoLayout = null;
                this.routeInfoLanguage = null;
            }
        }

        // The route info item follows the same lifecycle as the trail's: it is rebuilt on a
        // configuration or app_language change and keeps its list position and selected state.
        if (host.styleLoaded && this.routePoints != null && HikingTrailMapActivity.instance != null) {
            Configuration configuration = appContext.context.getResources().getConfiguration();
            int index = -1;
            boolean infoVisible = true;
            if (!GeoUtils.objectsEqual(this.routeInfoConfiguration, configuration)) {
                this.routeInfoConfiguration = new Configuration(configuration);
                if (this.routeInfoView != null) {
                    index = ((ArrayList) appContext.itemSelectionManager.state).indexOf(this.routeInfoView);
                    infoVisible = appContext.itemSelectionManager.isSelectedView(this.routeInfoView);
                    appContext.itemSelectionManager.removeItem(this.routeInfoView);
                    this.routeInfoView = null;
                    this.routeInfoLayout = null;
                    this.routeInfoLanguage = null;
                }
            }

            String localizedLanguage = appContext.context.getString(mitador.hikingtrailhk.R.string.app_language);

            if (this.routeInfoLanguage == null || !this.routeInfoLanguage.equals(localizedLanguage)) {

                if (this.routeInfoView == null) {
                    this.routeInfoView = new InfoTextView(HikingTrailMapActivity.instance, (byte) 0);
                    this.routeInfoView.setCompoundDrawablesWithIntrinsicBounds(
                            mitador.hikingtrailhk.R.drawable.baseline_info_black_24, 0, 0, 0
                    );
                }

                // The route layout is assembled by hand as a vertical, clickable item with the
                // detail background, and path_selection_context_info is inflated and bound into
                // it. Its two buttons go to TrailActionClickListener actions 4 and 5.
                ContextInfoLayout infoLayout = new ContextInfoLayout((Context) HikingTrailMapActivity.instance);
                infoLayout.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                infoLayout.setOrientation(LinearLayout.VERTICAL);
                infoLayout.setClickable(true);
                infoLayout.setBackgroundResource(mitador.hikingtrailhk.R.drawable.context_info_item_detail_bg);
                LayoutInflater inflater = LayoutInflater.from(infoLayout.getContext());
                Object viewsWithIds = PathSelectionContextInfoBinding.viewsWithIds;
                DataBinderMapperImpl mapper = ViewBinder.mapper;
                PathSelectionContextInfoBinding binding = (PathSelectionContextInfoBinding) BindingInflater.inflate(inflater,
                        mitador.hikingtrailhk.R.layout.path_selection_context_info, infoLayout, true, null);
                infoLayout.binding = binding;
                this.routeInfoLayout = infoLayout;
                binding.actionButton.setOnClickListener(new TrailActionClickListener(this, (byte) 4));
                ((PathSelectionContextInfoBinding) this.routeInfoLayout.binding).secondaryActionButton.setOnClickListener(new TrailActionClickListener(this, (byte) 5));
                if (this.routeInfoLanguage == null) {
                    appContext.itemSelectionManager.addItem(this.routeInfoView, this.routeInfoLayout, null, index);
                    if (infoVisible) {
                        appContext.itemSelectionManager.setSelectedItem(this.routeInfoView, true);
                    }
                } else {
                    appContext.itemSelectionManager.replaceDetailView(this.routeInfoView, this.routeInfoLayout);
                }
                this.routeInfoLanguage = localizedLanguage;
            }

            // The stored distance is scaled by 6.371009E06 only here, for formatting.
            String distanceDisplay = GeoUtils.formatLength(appContext.context, this.routeDistance * 6.371009E06);
            this.routeInfoView.setText(distanceDisplay);
            // Because oldPoints and oldSegments alias the fields, this tests the new selection.
            // The action buttons are enabled only for a route longer than zero with no start or
            // end trim and no origin or destination group.
            boolean fullRouteCaptured = this.routeDistance > 0 &&
                    oldPoints[0] == null &&
                    oldPoints[1] == null &&
                    oldSegments[0] == null &&
                    oldSegments[1] == null;
            ContextInfoLayout infoLayout = this.routeInfoLayout;
            ((PathSelectionContextInfoBinding) infoLayout.binding).distanceText.setText(distanceDisplay);
            ((PathSelectionContextInfoBinding) infoLayout.binding).distanceRow.setVisibility(View.VISIBLE);
            ((PathSelectionContextInfoBinding) infoLayout.binding).actionButton.setEnabled(fullRouteCaptured);
            ((PathSelectionContextInfoBinding) infoLayout.binding).secondaryActionButton.setEnabled(fullRouteCaptured);
        }

        // The encoder receives the whole route from its first to its last point, not only the part
        // between startPoint and endPoint.
        if (host.styleLoaded && this.routePoints != null && !this.routePoints.isEmpty()) {
            dataSource.setRouteData(
                    this.routeTrackSegments,
                    new PathSegment[] {
                            new PathSegment(0, 0, this.routePoints),
                            new PathSegment(this.routePoints.size() - 1, 0, this.routePoints)
                    },
                    this.routeMeasure
            );
        }

        host.updateSelectionState();
        if (changed) {
            host.selectionListeners.notifyListeners(host.selectionNotifier);
        }
    }

    /**
     * Selects a track, optionally one of its waypoints, and optionally two handle positions that
     * mark a stretch of it. It draws a copy of the track line, the track's waypoints with the
     * selected one hidden and drawn separately, the stretch between the handles as its own line,
     * and the handles. Each part is rebuilt only when its own inputs change, and the info item
     * shows either the stretch length or the waypoint's details.
     */
    public final void setTrackSelection(TrailLayerBuilder selectedData, IndexedPoint selectedPoint, PathSegment[] handlePoints) {
        Float haloBlur = 0.5F;
        Float haloWidth = 1.0F;
        Float lineWidth = 5.0F;
        TrailRepository host = this.host;
        AppContext appContext = host.appContext;

        TrailLayerBuilder oldData = this.trackData;
        IndexedPoint oldPoint = this.selectedWaypoint;
        PathSegment[] oldHandlePointsArray = this.trackHandlePoints;
        // Old and new handle positions are interpolated into coordinate lists so they can be
        // compared by value. A drag that yields new PathSegment objects at the same positions
        // therefore does not rebuild the stretch.
        List oldHandlePoints = oldHandlePointsArray == null ? null : new ArrayList(oldHandlePointsArray.length);
        if (oldHandlePointsArray != null) {
            for (PathSegment segment : oldHandlePointsArray) {
                oldHandlePoints.add(segment.interpolate());
            }
        }
        List handlePointsList = handlePoints == null ? null : new ArrayList(handlePoints.length);
        Feature[] oldHandleFeatures = this.trackHandleFeatures;
        if (handlePoints != null) {
            for (PathSegment segment : handlePoints) {
                handlePointsList.add(segment.interpolate());
            }
            // The length is checked before any field is written, so a wrongly sized array leaves
            // the selection unchanged.
            if (handlePointsList.size() != oldHandleFeatures.length) {
                throw new IllegalArgumentException(
                        String.format("The length of trackHandlePoints expects to be %d, but it is %d.",
                                oldHandleFeatures.length, handlePoints.length));
            }
        }

        // Compared by reference, so every new handle array counts as a change even at equal
        // positions.
        boolean changed = this.trackData != selectedData || this.selectedWaypoint != selectedPoint || this.trackHandlePoints != handlePoints;

        this.trackData = selectedData;
        this.selectedWaypoint = selectedPoint;
        this.trackHandlePoints = handlePoints;

        // A non-null track clears the trail, route and key; a null track leaves them alone.
        if (selectedData != null) {
            setTrailSelection(null, null);
            clearRouteSelection();
            setSelectionKey(null);
        }

        Style style = host.mapView == null ? null : host.mapView.getStyle();
        HashMap layers = this.layerMap;
        HashMap sources = this.sourceMap;

        // Everything built for the old track goes when another track or none is selected, or when
        // the style is not loaded: all layers first, then all sources.
        if (oldData != null && (!host.styleLoaded || (oldData != this.trackData))) {
            if (!layers.isEmpty()) {
                for (Layer layer : (Collection<Layer>) layers.values()) {
                    appContext.layerManager.removeLayer(layer);
                }
                layers.clear();
            }
            if (!sources.isEmpty()) {
                for (Source source : (Collection<Source>) sources.values()) {
                    if (style != null) {
                        style.removeSource(source);
                    }
                }
                sources.clear();
            }
        }

        int index = -1;
        if (host.styleLoaded && this.trackData != null) {
            // An empty layer map means nothing is built for this track yet. The track must have a
            // normal track or waypoint source for anything to be built.
            if (layers.isEmpty()) {
                HashMap typedSources = selectedData.iconMap;

                if (typedSources.containsKey(LayerId.normalTrack) || typedSources.containsKey(LayerId.normalWaypoint)) {
                    float fontScale = appContext.context.getResources().getConfiguration().fontScale;

                    // The selected track gets its own line layer on the track's source, in the
                    // track's colour and 5 wide.
                    Source trackSource = (GeoJsonSource) typedSources.get(LayerId.normalTrack);
                    if (trackSource != null) {
                        Layer trackLayerNormal = new LineLayer(selectedData.layerId(), trackSource.getId());
                        trackLayerNormal.setProperties(
                                PropertyFactory.lineColor(selectedData.trailColor),
                                PropertyFactory.lineWidth(lineWidth)
                        );
                        layers.put(SelectionType.selectedTrack, trackLayerNormal);
                        appContext.layerManager.addLayerAtLevel(40, trackLayerNormal);
                    }

                    // Waypoint labels on this layer are drawn at text opacity 0.3. The selected
                    // waypoint is hidden from it by a filter and drawn at full strength by the
                    // next layer. Text size follows the system font scale.
                    Source waypointSource = (GeoJsonSource) typedSources.get(LayerId.normalWaypoint);
                    if (waypointSource != null) {
                        Layer waypointLayerNormal = new SymbolLayer(selectedData.layerId(), waypointSource.getId());
                        waypointLayerNormal.setProperties(
                                PropertyFactory.iconAllowOverlap(true),
                                PropertyFactory.iconIgnorePlacement(true),
                                PropertyFactory.iconImage(org.maplibre.android.style.expressions.Expression.get("icon_id")),
                                PropertyFactory.iconOffset(selectedData.buildIconLayout()),
                                new LayoutPropertyValue("text-field", org.maplibre.android.style.expressions.Expression.get("name")),
                                new LayoutPropertyValue("text-anchor", "top"),
                                new LayoutPropertyValue("text-offset", selectedData.buildCenteredIconLayout()),
                                new LayoutPropertyValue("text-allow-overlap", Boolean.TRUE),
                                new LayoutPropertyValue("text-ignore-placement", Boolean.TRUE),
                                new PaintPropertyValue("text-opacity", 0.3F),
                                new PaintPropertyValue("text-color", GeoUtils.formatColor(-13421773)),
                                new PaintPropertyValue("text-halo-color", GeoUtils.formatColor(-1)),
                                new PaintPropertyValue("text-halo-width", haloWidth),
                                new PaintPropertyValue("text-halo-blur", haloBlur),
                                new LayoutPropertyValue("text-font", new String[]{"DIN Pro Bold"}),
                                new LayoutPropertyValue("text-size", fontScale * 16.0F)
                        );
                        layers.put(SelectionType.selectedTrailWaypoint, waypointLayerNormal);
                        appContext.layerManager.addLayerAtLevel(40, waypointLayerNormal);
                    }

                    // A separate source for the selected waypoint, filled later with its single
                    // feature; waypointSourceSet is reset because the new source is empty. Its
                    // label reads the lname property, not name.
                    Source selectedSource = new GeoJsonSource(selectedData.sourceId());
                    sources.put(SelectionType.selectedWaypoint, selectedSource);
                    if (style != null) {
                        style.addSource(selectedSource);
                    }
                    waypointSourceSet = false;
                    Layer selectedLayerNormal = new SymbolLayer(selectedData.layerId(), selectedSource.getId());
                    selectedLayerNormal.setProperties(
                            PropertyFactory.iconAllowOverlap(true),
                            PropertyFactory.iconIgnorePlacement(true),
                            PropertyFactory.iconImage(org.maplibre.android.style.expressions.Expression.get("icon_id")),
                            PropertyFactory.iconOffset(selectedData.buildIconLayout()),
                            new LayoutPropertyValue("text-field", org.maplibre.android.style.expressions.Expression.get("lname")),
                            new LayoutPropertyValue("text-anchor", "top"),
                            new LayoutPropertyValue("text-offset", selectedData.buildCenteredIconLayout()),
                            new LayoutPropertyValue("text-allow-overlap", Boolean.TRUE),
                            new LayoutPropertyValue("text-ignore-placement", Boolean.TRUE),
                            new PaintPropertyValue("text-color", GeoUtils.formatColor(-13421773)),
                            new PaintPropertyValue("text-halo-color", GeoUtils.formatColor(-1)),
                            new PaintPropertyValue("text-halo-width", haloWidth),
                            new PaintPropertyValue("text-halo-blur", haloBlur),
                            new LayoutPropertyValue("text-font", new String[]{"DIN Pro Bold"}),
                            new LayoutPropertyValue("text-size", fontScale * 16.0F)
                    );
                    layers.put(SelectionType.selectedWaypoint, selectedLayerNormal);
                    appContext.layerManager.addLayerAtLevel(40, selectedLayerNormal);

                    Source selectionSource = new GeoJsonSource(selectedData.sourceId());
                    sources.put(SelectionType.trackSelection, selectionSource);
                    if (style != null) {
                        style.addSource(selectionSource);
                    }
                    Layer selectionLayer = new LineLayer(selectedData.layerId(), selectionSource.getId());
                    selectionLayer.setProperties(
                            PropertyFactory.lineColor(-65536),
                            PropertyFactory.lineWidth(lineWidth)
                    );
                    layers.put(SelectionType.trackSelection, selectionLayer);
                    appContext.layerManager.addLayerAtLevel(40, selectionLayer);

                    // The handle symbols come from the icon_id and icon_offset properties on the
                    // handle features, at level 50 like the other handle layers.
                    Source handleSource = new GeoJsonSource(selectedData.sourceId());
                    sources.put(SelectionType.selectionHandle, handleSource);
                    if (style != null) {
                        style.addSource(handleSource);
                    }
                    Layer handleLayer = new SymbolLayer(selectedData.layerId(), handleSource.getId());
                    handleLayer.setProperties(
                            PropertyFactory.iconAllowOverlap(true),
                            PropertyFactory.iconIgnorePlacement(true),
                            PropertyFactory.iconImage(org.maplibre.android.style.expressions.Expression.get("icon_id")),
                            PropertyFactory.iconOffset(org.maplibre.android.style.expressions.Expression.get("icon_offset"))
                    );
                    layers.put(SelectionType.selectionHandle, handleLayer);
                    appContext.layerManager.addLayerAtLevel(50, handleLayer);
                }
            } else {
                // When the layers already exist, only the copy's line colour is brought into step
                // with the track's normal layer if they differ.
                LineLayer normalLayer = (LineLayer) selectedData.offsetMap.get(LayerId.normalTrack);
                LineLayer selectedLayer = (LineLayer) layers.get(SelectionType.selectedTrack);
                if (normalLayer != null && selectedLayer != null && normalLayer.getLineColorAsInt() != selectedLayer.getLineColorAsInt()) {
                    selectedLayer.setProperties(
                            PropertyFactory.lineColor(normalLayer.getLineColorAsInt())
                    );
                }
            }
        }

        // When the waypoint is deselected or replaced, or the style is not loaded, the filter is
        // reset to show every waypoint and the selected-waypoint source is emptied. The handle
        // source is emptied too, unless the track handles still use it.
        if (oldPoint != null && (!host.styleLoaded || (oldData != this.trackData || oldPoint != this.selectedWaypoint))) {
            Layer waypointLayer = (SymbolLayer) layers.get(SelectionType.selectedTrailWaypoint);
            if (waypointLayer != null) {
                ((SymbolLayer) waypointLayer).setFilter(org.maplibre.android.style.expressions.Expression.literal(true));
            }
            GeoJsonSource source = (GeoJsonSource) sources.get(SelectionType.selectedWaypoint);
            if (source != null) {
                source.setGeoJson((FeatureCollection) null);
            }

            waypointSourceSet = false;

            GeoJsonSource handleSource = (GeoJsonSource) sources.get(SelectionType.selectionHandle);
            if (handleSource != null && this.trackHandlePoints == null) {
                handleSource.setGeoJson((FeatureCollection) null);
            }
        }

        // Runs once per selection because of waypointSourceSet. The waypoint's position in
        // labelItems, found by identity, picks the matching feature in pendingSources; a waypoint
        // missing from labelItems shows nothing.
        if (host.styleLoaded && this.selectedWaypoint != null) {
            GeoJsonSource source = (GeoJsonSource) sources.get(SelectionType.selectedWaypoint);
            if (source != null && !waypointSourceSet) {
                int selectionIndex = GeoUtils.indexOfIdentity(this.trackData.labelItems, this.selectedWaypoint);
                if (selectionIndex >= 0) {
                    Layer waypointLayer = (SymbolLayer) layers.get(SelectionType.selectedTrailWaypoint);
                    if (waypointLayer != null) {
                        // Hide the selected waypoint from the trail's waypoint layer.
                        // The filter compares the "waypoint" property with the identity hash of
                        // the selected object as a string. It hides the waypoint only if the
                        // trail's features carry the same string.
                        String waypointId = String.valueOf(System.identityHashCode(this.selectedWaypoint));
                        ((SymbolLayer) waypointLayer).setFilter(org.maplibre.android.style.expressions.Expression.neq(
                                org.maplibre.android.style.expressions.Expression.get("waypoint"),
                                org.maplibre.android.style.expressions.Expression.literal(waypointId)));
                    }
                    if (selectionIndex < this.trackData.pendingSources.size()) {
                        source.setGeoJson((Feature) this.trackData.pendingSources.get(selectionIndex));
                        this.waypointSourceSet = true;
                    }

                    // The waypoint handle reuses waypointHandleFeature's properties at the
                    // waypoint's position and shares the selection handle source with the track
                    // handles.
                    GeoJsonSource handleSource = (GeoJsonSource) sources.get(SelectionType.selectionHandle);
                    if (handleSource != null) {
                        this.waypointHandleFeature = Feature.fromGeometry(this.selectedWaypoint.point.toPoint(), this.waypointHandleFeature.properties());
                        handleSource.setGeoJson(this.waypointHandleFeature);
                    }
                }
            }
        }

        ArrayList selectionLines = this.trackSelectionLines;
        // The stretch is rebuilt when the handle positions, the track or the style state changed.
        // Emptying selectionLines is what triggers the rebuild below.
        if (oldHandlePoints != null && (!host.styleLoaded || oldData != this.trackData || !oldHandlePoints.equals(handlePointsList))) {
            selectionLines.clear();

            // With no handles left, the stretch line goes, and so does the handle symbol unless a
            // waypoint still uses it.
            if (!host.styleLoaded || this.trackHandlePoints == null) {
                GeoJsonSource source = (GeoJsonSource) sources.get(SelectionType.trackSelection);
                if (source != null) {
                    source.setGeoJson((FeatureCollection) null);
                }

                source = (GeoJsonSource) sources.get(SelectionType.selectionHandle);
                if (source != null && this.selectedWaypoint == null) {
                    source.setGeoJson((FeatureCollection) null);
                }
            }

            // A new track gets a fresh measure, so ranges filled for the old track's items are not
            // reused.
            if (!host.styleLoaded || oldData != this.trackData) {
                this.trackMeasure = new MultiTypeHolder((byte) 19, false);
            }
        }
        // Runs whenever handles exist and no stretch is built yet, which includes the first call
        // for a track. An empty result, with both handles at one position, leaves selectionLines
        // empty, so the next call builds again.
        if (host.styleLoaded && this.trackHandlePoints != null && selectionLines.isEmpty() && sources.containsKey(SelectionType.trackSelection)) {
            ArrayList<Feature> selectionFeatures = new ArrayList<>(this.trackData.iconItems.size());
            selectionLines.clear();
            this.trackDistance = 0;

            boolean reversal = false;
            PathSegment start = this.trackHandlePoints[0], target = this.trackHandlePoints[1];
            // Bounds.compare orders the handles by their index pairs. reversal records a swap so
            // the lines can be turned back to run from handle 0 to handle 1.
            int comparison = Bounds.compare(start.startIndex, start.endIndex, target.startIndex, target.endIndex);
            // Order the handles along the track.
            if (comparison > 0 || (comparison == 0 && start.fraction > target.fraction)) {
                PathSegment temp = start;
                start = target;
                target = temp;
                reversal = true;
            }

            // The measure is filled for the item range spanned by the ordered handles before the
            // distance between them is read, and trackDistance is scaled here.
            this.trackMeasure.updateRange(this.trackData.iconItems, start.startIndex, start.endIndex, target.startIndex, target.endIndex + 1);
            MultiTypeHolder routeDist = this.trackMeasure;
            List routeSegments = this.trackData.iconItems;
            this.trackDistance = routeDist.computeRouteDistance(start, target) * 6.371009E06;

            // Both handles share an index pair. A single straight line joins them if their
            // fractions differ; equal fractions give no line.
            if (comparison == 0) {
                if (start.fraction != target.fraction) {
                    ArrayList selectionLine = new ArrayList(2);
                    selectionLine.add(start.interpolate());
                    selectionLine.add(target.interpolate());
                    selectionFeatures.add(Feature.fromGeometry(LineString.fromLngLats(GeoUtils.toPoints(selectionLine, null, this.trackData.bounds))));
                    selectionLines.add(selectionLine);
                }
            } else {
                // Here startIndex picks an item of iconItems and endIndex a point inside that
                // item. Take start at item 0, point 2 of six, and target at item 1, point 1 of
                // four, with start's end and start points different and neither interpolated
                // position equal to the point it is checked against. Item 0 then yields [start
                // position, p3, p4, p5] and item 1 yields [q0, q1, target position].
                int firstRouteIndex = start.startIndex, lastRouteIndex = target.startIndex,
                        start2 = start.endIndex, end = target.endIndex;
                // The interpolated start is dropped when it equals start.endPoint, the vertex it
                // would duplicate.
                LatLng overlappingFirstCoordinate = start.interpolate(), overlappingLastCoordinate = target.interpolate();
                if (overlappingFirstCoordinate.equals(start.endPoint)) {
                    overlappingFirstCoordinate = null;
                }
                // If the target position coincides with the start of its segment, the vertex at
                // target.startIndex is already read, so the interpolated copy is dropped.
                if (overlappingLastCoordinate.equals(target.startPoint)) {
                    overlappingLastCoordinate = null;
                }

                // Reading of the first item begins one past start.endIndex. When start.endPoint
                // equals start.startPoint, the vertex at start.endIndex is read as well.
                if (!start.endPoint.equals(start.startPoint)) {
                    start2++;
                }

                for (int i = firstRouteIndex; i <= lastRouteIndex; i++) {
                    // Items outside iconItems, and items without points, are skipped without
                    // ending the loop.
                    if (i < 0 || i >= this.trackData.iconItems.size()) {
                        continue;
                    }
                    PathSegment2 routeSegment = (PathSegment2) this.trackData.iconItems.get(i);
                    if (routeSegment == null || routeSegment.points == null || routeSegment.points.isEmpty()) {
                        continue;
                    }

                    // The first item is read from start2 and the last item up to end, clamped to
                    // the item's last point; items in between are read whole. segmentReadLength
                    // adds room for the interpolated end positions and also skips an empty range.
                    int segmentReadStart = i == firstRouteIndex && start2 >= 0 ? start2 : 0;
                    int segmentReadEnd = i == lastRouteIndex && end < routeSegment.points.size() ?
                            end : routeSegment.points.size() - 1;
                    int segmentReadLength = segmentReadEnd - segmentReadStart + 1 +
                            (i == firstRouteIndex ? 1 : 0) + (i == lastRouteIndex ? 1 : 0);
                    if (segmentReadLength <= 0) {
                        continue;
                    }
                    ArrayList lines = new ArrayList(segmentReadLength);
                    if (i == firstRouteIndex && overlappingFirstCoordinate != null) {
                        lines.add(overlappingFirstCoordinate);
                    }
                    if (segmentReadStart <= segmentReadEnd) {
                        lines.addAll(routeSegment.points.subList(
                                segmentReadStart, segmentReadEnd + 1
                        ));
                    }
                    if (i == lastRouteIndex && overlappingLastCoordinate != null) {
                        lines.add(overlappingLastCoordinate);
                    }
                    if (!lines.isEmpty()) {
                        selectionFeatures.add(Feature.fromGeometry(LineString.fromLngLats(GeoUtils.toPoints(
                                lines, null, this.trackData.bounds
                        ))));
                        selectionLines.add(lines);
                    }
                }
            }

            // Only the stored lines are reversed, both in their order and in each line's points;
            // the map features keep the ordered direction.
            if (reversal) {
                Collections.reverse(selectionLines);
                for (Object line : selectionLines) {
                    Collections.reverse((List) line);
                }
            }

            GeoJsonSource source = (GeoJsonSource) sources.get(SelectionType.trackSelection);
            if (source != null) {
                source.setGeoJson(FeatureCollection.fromFeatures(selectionFeatures));
            }

            // Handle symbols follow the caller's slot order, not the swapped order, so each slot's
            // symbol stays at that slot's position.
            source = (GeoJsonSource) sources.get(SelectionType.selectionHandle);
            if (source != null) {
                for (int i = 0; i < oldHandleFeatures.length; i++) {
                    oldHandleFeatures[i] = Feature.fromGeometry(((GeodesicLatLng) handlePointsList.get(i)).toPoint(), oldHandleFeatures[i].properties());
                }
                source.setGeoJson(FeatureCollection.fromFeatures(oldHandleFeatures));
            }
        }
        // Removing the handles clears the encoder's route data; it is set again below only when a
        // stretch exists.
        if (oldHandlePoints != null && this.trackHandlePoints == null) {
            host.encoder.setRouteData(null, null, null);
        }

        if (oldData != null && this.trackData == null) {
            InfoTextView infoView = this.trackInfoView;
            if (infoView != null) {
                appContext.itemSelectionManager.removeItem(infoView);
                this.trackInfoView = null;
                this.trackInfoLayout = null;
                this.trackInfoLanguage = null;
            }
        }

        // The track info item follows the same lifecycle as the trail and route items. index stays
        // -1 unless a configuration change removed an existing item, in which case the rebuilt
        // item returns to that position.
        if (host.styleLoaded && this.trackData != null && HikingTrailMapActivity.instance != null) {
            Configuration configuration = appContext.context.getResources().getConfiguration();
            boolean infoVisible = true;
            if (!GeoUtils.objectsEqual(this.trackInfoConfiguration, configuration)) {
                this.trackInfoConfiguration = new Configuration(configuration);
                if (this.trackInfoView != null) {
                    index = ((ArrayList) appContext.itemSelectionManager.state).indexOf(this.trackInfoView);
                    infoVisible = appContext.itemSelectionManager.isSelectedView(this.trackInfoView);
                    appContext.itemSelectionManager.removeItem(this.trackInfoView);
                    this.trackInfoView = null;
                    this.trackInfoLayout = null;
                    this.trackInfoLanguage = null;
                }
            }

            String localizedLanguage = appContext.context.getString(mitador.hikingtrailhk.R.string.app_language);

            if (this.trackInfoLanguage == null || !this.trackInfoLanguage.equals(localizedLanguage)) {

                if (this.trackInfoView == null) {
                    this.trackInfoView = new InfoTextView(HikingTrailMapActivity.instance, (byte) 0);
                    this.trackInfoView.setCompoundDrawablesWithIntrinsicBounds(
                            mitador.hikingtrailhk.R.drawable.baseline_info_black_24, 0, 0, 0
                    );
                }

                // Hand-built layout for trail_selection_context_info. The waypoint name and
                // coordinates texts support links, and the three buttons go to
                // TrailActionClickListener actions 0, 1 and 2.
                TrailContextInfoLayout infoLayout = new TrailContextInfoLayout(HikingTrailMapActivity.instance);
                infoLayout.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                infoLayout.setOrientation(LinearLayout.VERTICAL);
                infoLayout.setClickable(true);
                infoLayout.setBackgroundResource(mitador.hikingtrailhk.R.drawable.context_info_item_detail_bg);
                LayoutInflater inflater = LayoutInflater.from(infoLayout.getContext());
                Object viewsWithIds = TrailWaypointBindingImpl.viewIndexById;
                DataBinderMapperImpl mapper = ViewBinder.mapper;
                infoLayout.binding = (TrailContextInfoBinding) BindingInflater.inflate(inflater,
                        mitador.hikingtrailhk.R.layout.trail_selection_context_info, infoLayout, true, null);
                infoLayout.binding.waypointNameText.setMovementMethod(LinkMovementMethod.getInstance());
                infoLayout.binding.coordinatesText.setMovementMethod(LinkMovementMethod.getInstance());
                this.trackInfoLayout = infoLayout;
                infoLayout.binding.trackActionButton.setOnClickListener(new TrailActionClickListener(this, (byte) 0));
                this.trackInfoLayout.binding.actionButton.setOnClickListener(new TrailActionClickListener(this, (byte) 1));
                this.trackInfoLayout.binding.secondaryActionButton.setOnClickListener(new TrailActionClickListener(this, (byte) 2));
                if (this.trackInfoLanguage == null) {
                    appContext.itemSelectionManager.addItem(this.trackInfoView, this.trackInfoLayout, null, index);
                    if (infoVisible) {
                        appContext.itemSelectionManager.setSelectedItem(this.trackInfoView, true);
                    }
                } else {
                    appContext.itemSelectionManager.replaceDetailView(this.trackInfoView, this.trackInfoLayout);
                }
                this.trackInfoLanguage = localizedLanguage;
            }

            // Without a waypoint the item shows the stretch length. Managed tracks show the name
            // and distance rows with all three buttons, and unmanaged tracks pass the formatted
            // length to setUnmanagedTrackInfo.
            if (this.selectedWaypoint == null) {
                appContext.itemSelectionManager.replaceDetailView(this.trackInfoView, this.trackInfoLayout);
                this.trackInfoView.setText(GeoUtils.formatLength(appContext.context, this.trackDistance));
                if (this.trackData.managed) {
                    String displayTrackName = TextUtils.isEmpty(this.trackData.trailName) ? "-" : this.trackData.trailName;
                    String trackDistanceMeters = GeoUtils.formatLength(appContext.context, this.trackDistance);
                    this.trackInfoLayout.binding.trackNameText.setText(displayTrackName);
                    this.trackInfoLayout.binding.trackNameRow.setVisibility(View.VISIBLE);
                    this.trackInfoLayout.binding.distanceText.setText(trackDistanceMeters);
                    this.trackInfoLayout.binding.distanceRow.setVisibility(View.VISIBLE);
                    this.trackInfoLayout.binding.waypointNameRow.setVisibility(View.GONE);
                    this.trackInfoLayout.binding.coordinatesRow.setVisibility(View.GONE);
                    this.trackInfoLayout.binding.elevationRow.setVisibility(View.GONE);
                    this.trackInfoLayout.binding.timeRow.setVisibility(View.GONE);
                    this.trackInfoLayout.binding.trackActionButton.setVisibility(View.VISIBLE);
                    this.trackInfoLayout.binding.actionButton.setVisibility(View.VISIBLE);
                    this.trackInfoLayout.binding.secondaryActionButton.setVisibility(View.VISIBLE);
                } else {
                    this.trackInfoLayout.setUnmanagedTrackInfo(GeoUtils.formatLength(appContext.context, this.trackDistance));
                }
            } else if (this.trackData.managed) {
                // With a waypoint on a managed track, the waypoint rows replace the distance row.
                // Elevation shows only if the point has an altitude and time only if it is
                // positive, and the track action button is hidden.
                appContext.itemSelectionManager.replaceDetailView(this.trackInfoView, this.trackInfoLayout);
                this.trackInfoView.setText(TextUtils.isEmpty(this.selectedWaypoint.name) ? "-" : this.selectedWaypoint.name);
                String displayTrackDisplayName = TextUtils.isEmpty(this.trackData.trailName) ? "-" : this.trackData.trailName;
                CharSequence displayName = TextUtils.isEmpty(this.selectedWaypoint.name) ? "-" : appContext.textFormatter.formatName(this.selectedWaypoint.name),
                        displayDescription = appContext.textFormatter.formatCoordinates(
                                this.selectedWaypoint.point.latitude, this.selectedWaypoint.point.longitude,
                                appContext.settings.coordinateDisplayFormat, ""
                        );
                String displayElevation = this.selectedWaypoint.point.hasAltitude() ?
                                GeoUtils.formatAltitude(appContext.context, this.selectedWaypoint.point.altitude) :
                                null,
                        displayTime = this.selectedWaypoint.point.time > 0 ?
                                GeoUtils.formatLocalTime(this.selectedWaypoint.point.time) :
                                null;
                this.trackInfoLayout.binding.trackNameText.setText(displayTrackDisplayName);
                this.trackInfoLayout.binding.trackNameRow.setVisibility(View.VISIBLE);
                this.trackInfoLayout.binding.distanceRow.setVisibility(View.GONE);
                this.trackInfoLayout.binding.waypointNameText.setText(displayName);
                this.trackInfoLayout.binding.waypointNameRow.setVisibility(View.VISIBLE);
                this.trackInfoLayout.binding.coordinatesText.setText(displayDescription);
                this.trackInfoLayout.binding.coordinatesRow.setVisibility(View.VISIBLE);
                this.trackInfoLayout.binding.elevationText.setText(displayElevation);
                this.trackInfoLayout.binding.elevationRow.setVisibility(displayElevation == null ? View.GONE : View.VISIBLE);
                this.trackInfoLayout.binding.timeText.setText(displayTime);
                this.trackInfoLayout.binding.timeRow.setVisibility(displayTime == null ? View.GONE : View.VISIBLE);
                this.trackInfoLayout.binding.trackActionButton.setVisibility(View.GONE);
                this.trackInfoLayout.binding.actionButton.setVisibility(View.VISIBLE);
                this.trackInfoLayout.binding.secondaryActionButton.setVisibility(View.VISIBLE);
            } else {
                // For an unmanaged track the waypoint view is filled by the track itself through
                // onInit.
                this.trackData.onInit(appContext, this.selectedWaypoint, this.trackInfoView);
            }
        }

        // The encoder gets the track items, handles and measure only when a stretch was actually
        // drawn.
        if (host.styleLoaded && this.trackData != null && this.trackHandlePoints != null && !selectionLines.isEmpty()) {
            host.encoder.setRouteData(this.trackData.iconItems, this.trackHandlePoints, this.trackMeasure);
        }

        host.updateSelectionState();
        if (changed) {
            host.selectionListeners.notifyListeners(host.selectionNotifier);
        }
    }

    /**
     * Every two-slot array starts empty. The entries of trackHandleFeatures and
     * routeHandleFeatures are read for their properties when handles are drawn, so they must hold
     * features before the first draw. routeTouch receives this listener.
     */
    public RoutePathTouchListener(TrailRepository host) {
        this.host = host;
        this.trackSelectionLines = new ArrayList();
        this.trackMeasure = new MultiTypeHolder((byte) 19, false);
        this.trackHandleFeatures = new Feature[2];
        this.handleActive = new boolean[2];
        this.handlePointerIds = new int[2];
        this.handleOffsets = new PointF[2];
        this.screenRect = new Rect();
        this.sourceMap = new HashMap();
        this.layerMap = new HashMap();
        this.routeSearcher = new RouteSnapper();
        this.routeHandlePoints = new PathSegment[2];
        this.routeSegmentLists = new List[2];
        this.routeHandleFeatures = new Feature[2];
        this.routeHandleActive = new boolean[2];
        this.routeHandlePointerIds = new int[2];
        this.routeHandleOffsets = new PointF[2];
        this.routeTouch = new TouchGestureHandler(this);
    }
}
