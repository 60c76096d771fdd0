/*
 * Snaps user points onto route lines read from the map's rendered route layers. rebuildIndex
 * queries the visible features, groups line geometries by feature id, builds sorted RouteGraph
 * edges with bounds and repeated-point indices, and sets a zoom-dependent tolerance.
 * findClosestCut and findNearestRoute call it first whenever loaded is false. findClosestCut
 * intersects the user's great-circle arc A to B with every route segment, using plane normals and
 * dot products compared against the tolerance, and feeds the hits to a ClosestEdgeCursor.
 * findNearestRoute picks the route whose projections of both points have the smallest summed
 * distance within a threshold.
 */
package unnamed;

import android.graphics.RectF;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.MultiLineString;

/**
 * 路線吸附工具類
 * 負責將用戶輸入點吸附到預定義路線上
 */
public final class RouteSnapper {

    // 圖數據相關
    public boolean loaded = false;
    /**
     * Keyed by feature id, with features that have an empty id filed under "0". Each group holds
     * parallel line and tile lists plus the edges built from them. Cleared at the start of every
     * rebuildIndex.
     */
    public final HashMap<String, RouteGroup> groupsById = new HashMap<>();


    // 精度閾值
    public double tolerance = 1.5e-7;  // 法向量比較的容差值

    // 緩存機制
    public RouteNode cachedNode;
    /**
     * Reset to null together with cachedNode whenever rebuildIndex runs, including when it finds
     * no map.
     */
    public RouteGraph cachedSegment;

    /**
     * 工具方法：按層級記錄候選結果
     * 若上一層已有同一結果且距離更近則略過，否則把它移到本層
     */
    public static void putCandidate(HashMap levels, int level, Segment candidate,
                                    HashMap distances, double distance) {
        // distances keeps the last distance recorded for each candidate across all levels. If the
        // candidate also sits in the list for level - 1 and that stored distance is smaller, or
        // either value is NaN, the call returns and leaves it there. Otherwise it is removed from
        // that list and appended to the current level. For example, a candidate at level 2 with
        // 5.0 offered at level 3 with 4.0 moves to level 3; offered with 6.0, it stays at level 2.
        // Lists for other levels are not searched, so there it can appear twice.
        Double previousDistance = (Double) distances.get(candidate);
        if (previousDistance != null) {
            List previousLevel = (List) levels.get(level - 1);
            if (previousLevel != null) {
                int previousIndex = previousLevel.indexOf(candidate);
                if (previousIndex >= 0) {
                    if (!(previousDistance >= distance)) {
                        return;
                    }
                    previousLevel.remove(previousIndex);
                }
            }
        }
        distances.put(candidate, distance);
        List levelList = (List) levels.get(level);
        if (levelList == null) {
            levelList = new ArrayList<>();
            levels.put(level, levelList);
        }
        levelList.add(candidate);
    }

    /**
     * 工具方法：取得或計算並緩存兩端點所在大圓的法向量
     */
    public static Vector3D getOrComputeIntersection(Vector3D[] computedCrossings,
                                                    int index, Vector3D endpoint1, 
                                                    Vector3D endpoint2) {
        // Slot index is filled lazily with the normalized cross product of the two endpoints, the
        // normal of their great circle. Later calls with the same index return the cached vector
        // whatever endpoints they pass. index must be inside the array.
        Vector3D intersA = computedCrossings[index];
        if (intersA == null) {
            intersA = endpoint1.cross(endpoint2).normalize();
            computedCrossings[index] = intersA;
        }
        return intersA;
    }

    /**
     * 幾何計算：判斷線段是否跨越經過指定點、垂直於邊的大圓
     */
    public static boolean isCrossingEdge(Vector3D segEndpoint1,
                                         Vector3D segEndpoint2,
                                         Vector3D edgeEndpoint, 
                                         Vector3D edgeNormal, // normalized, edge normal
                                         double tolerance) {
        // 經過端點並垂直於邊的大圓法向量
        Vector3D perpendicular = edgeNormal.cross(edgeEndpoint).normalize();
        // perpendicular is the normal of the great circle through edgeEndpoint at right angles to
        // the edge's circle, so d1 and d2 are the segment ends' signed offsets from it. The test
        // passes when the ends straddle that circle or either one lies within tolerance of it. The
        // dot of the endpoint sum with edgeEndpoint must also be positive, which drops the
        // crossing on the far side of the sphere. For a segment lying on the edge's circle, this
        // means the segment covers edgeEndpoint.
        double d1 = segEndpoint1.dot(perpendicular);
        double d2 = segEndpoint2.dot(perpendicular);
        
        // 檢查是否為0或跨越
        if ((d1 * d2 < 0 || Math.abs(d1) <= tolerance || Math.abs(d2) <= tolerance) &&
                (segEndpoint1.plus(segEndpoint2).dot(edgeEndpoint) > 0)) {
            return true;
        }
        return false;
    }

    /**
     * 判斷兩段大圓弧是否相交或重疊
     */
    public static boolean segmentsOverlap(Vector3D segEndpoint1,
                                          Vector3D segEndpoint2,
                                          Vector3D edgeEndpoint1, 
                                          Vector3D edgeEndpoint2,
                                          double tolerance) {
        // 計算線段法向量
        Vector3D nSeg = segEndpoint1.cross(segEndpoint2).normalize();

        // 分別計算兩端點與法向量內積
        double d1 = edgeEndpoint1.dot(nSeg);
        // d1 and d2 are the edge endpoints' signed offsets from the segment's great circle.
        // Opposite signs mean the edge crosses that circle.
        double d2 = edgeEndpoint2.dot(nSeg);

        // 兩點都在大圓上
        if (Math.abs(d1) <= tolerance && Math.abs(d2) <= tolerance) {
            // Both edge ends lie on the segment's circle, so the arcs are collinear. They overlap
            // when either edge end lies inside the segment arc, or either segment end lies inside
            // the edge arc.
            if (isCrossingEdge(segEndpoint1, segEndpoint2, edgeEndpoint1, nSeg, tolerance) ||
                    isCrossingEdge(segEndpoint1, segEndpoint2, edgeEndpoint2, nSeg, tolerance)
            ) return true;

            Vector3D nEdge = edgeEndpoint1.cross(edgeEndpoint2).normalize();
            return isCrossingEdge(edgeEndpoint1, edgeEndpoint2, segEndpoint1, nEdge, tolerance) ||
                    isCrossingEdge(edgeEndpoint1, edgeEndpoint2, segEndpoint2, nEdge, tolerance);
        }

        // 如果一端在大圓，另一端不在大圓上但跨越大圓
        if (!(d1 * d2 < 0 || Math.abs(d1) <= tolerance || Math.abs(d2) <= tolerance)) return false;

        // 使用edge端點計算法向量
        Vector3D nEdge = edgeEndpoint1.cross(edgeEndpoint2).normalize();

        // 分別計算兩端點與法向量內積
        d1 = segEndpoint1.dot(nEdge);
        d2 = segEndpoint2.dot(nEdge);
        // With the edge already straddling or touching the segment's circle, the same test is
        // repeated with the roles swapped. The segment ends must straddle or touch the edge's
        // circle.
        return d1 * d2 < 0 || Math.abs(d1) <= tolerance || Math.abs(d2) <= tolerance;
    }

    /**
     * 數據加載：從地圖構建路線索引
     */
    public final void rebuildIndex(MapHelper map) {
        // 1. 清除舊數據
        groupsById.clear();
        org.maplibre.android.maps.MapLibreMap widthSource;
        org.maplibre.android.maps.MapLibreMap heightSource;
        // The query rectangle is the whole map view in screen pixels, taken from the projection's
        // width and height. It collapses to zero size when no map is available.
        RectF mapCornerBounds = new RectF(0f, 0f, 
            (widthSource = map.getMap()) == null ? 0f : widthSource.getProjection().getWidth(), 
            (heightSource = map.getMap()) == null ? 0f : heightSource.getProjection().getHeight());

        // 2. 收集路線特徵
        String[] layerIds = WmtsConstants.WMTS_TDTDITU_ROUTE_LAYER_IDS;
        org.maplibre.android.maps.MapLibreMap queryMap = map.getMap();
        // features stays null only when there is no map, and the method then returns before
        // grouping anything.
        List<Feature> features = (queryMap == null ? null : queryMap.queryRenderedFeatures(mapCornerBounds, layerIds));
        if (features == null) {
            // No map yet: leave the index unloaded so a later call builds it.
            cachedSegment = null;
            cachedNode = null;
            loaded = false;
            return;
        }

        // 3. 處理特徵，按 ID 分組
        for (Feature feature : features) {
            // Only LineString and MultiLineString geometries become route lines. Points and
            // polygons from the same layers are ignored.
            if (!(feature.geometry() instanceof LineString) && !(feature.geometry() instanceof MultiLineString)) {
                continue;
            }
            String routeId = feature.id();
            if (TextUtils.isEmpty(routeId)) {
                routeId = "0";
            }

            RouteGroup groupInstance = groupsById.get(routeId);
            if (groupInstance == null) {
                groupInstance = new RouteGroup(routeId);
                groupsById.put(routeId, groupInstance);
            }
            // lines and tiles stay index-aligned: each LineString adds one TileKey. A
            // MultiLineString adds all its parts and repeats one shared TileKey per part. For
            // example, a three-part feature added after two lines fills indices 2, 3 and 4 with
            // the same key.
            ArrayList<LineString> entryGeos = groupInstance.lines;
            ArrayList<TileKey> entryTiles = groupInstance.tiles;
            if (feature.geometry() instanceof LineString) {
                entryGeos.add((LineString) feature.geometry());
                entryTiles.add(new TileKey(feature));
            } else if (feature.geometry() instanceof MultiLineString) {
                List<LineString> list  = ((MultiLineString) feature.geometry()).lineStrings();
                entryGeos.addAll(list);
                TileKey type = new TileKey(feature);
                int idxStart = entryTiles.size();
                entryTiles.ensureCapacity(list.size() + idxStart);
                for (int i = 0; i < list.size(); i++) {
                    entryTiles.add(type);
                }
            }
        }

        // 4. 為每組建立路線圖並排序
        for (RouteGroup re : groupsById.values()) {
            ArrayList<LineString> lines = re.lines;
            ArrayList<RouteGraph> edges = new ArrayList<>(lines.size());
            for (int i = 0; i < lines.size(); i++) {
                LineString line = lines.get(i);
                // Empty lines are skipped, but re.tiles is read with the same index i, so each
                // kept line still gets its own tile key.
                if (!line.coordinates().isEmpty()) {
                    edges.add(new RouteGraph(GeoUtils.fromPoints(line.coordinates()), re.tiles.get(i)));
                }
            }
            // Edges are sorted with TaggedComparator tag 2 before being stored, so both searches
            // visit them in that order. When distances tie, that order decides which hit is kept
            // first.
            Collections.sort(edges, new TaggedComparator((byte) 2));
            re.edges = edges;
            // 5. 計算每條線的邊界
            for (RouteGraph redge : edges) {
                AngleRange longitudeRange = new AngleRange();
                ProjectionState rangeState = new ProjectionState();
                // south starts at 90 and north at -90, so the first point sets both. Longitudes
                // are accumulated through AngleRange and its ProjectionState rather than a plain
                // min and max.
                double south = 90.0;
                double north = -90.0;
                for (GeodesicLatLng point : redge.points) {
                    double latitude = point.latitude;
                    if (latitude < south) {
                        south = latitude;
                    }
                    if (latitude > north) {
                        north = latitude;
                    }
                    longitudeRange.expandRange(point.longitude, rangeState);
                }
                // bounds keeps the raw point box. clipBounds is the same box widened by
                // GeoUtils.expandForGreatCircle, and the searches test against it.
                redge.clipBounds = GeoUtils.expandForGreatCircle(
                        redge.bounds = LatLngBounds.from(north, longitudeRange.maxAngle, south, longitudeRange.minAngle));
            }
            // 6. 記錄重複出現的點及其所有索引
            for (RouteGraph redge : re.edges) {
                ArrayList<GeodesicLatLng> points = redge.points;
                // For each point that repeats within one edge, pairIndex lists every index at
                // which it occurs, first occurrence first. For example, points P, Q, P, R, P give
                // P mapped to [0, 2, 4], and Q and R are absent. This relies on GeodesicLatLng
                // equality.
                HashMap<GeodesicLatLng, Integer> firstIndices = new HashMap<>();
                HashMap<GeodesicLatLng, List<Integer>> duplicates = new HashMap<>();
                for (int i = 0; i < points.size(); i++) {
                    GeodesicLatLng point = points.get(i);
                    Integer firstIndex = firstIndices.get(point);
                    if (firstIndex != null) {
                        List<Integer> indices = duplicates.get(point);
                        if (indices == null) {
                            indices = new ArrayList<>(2);
                            indices.add(firstIndex);
                            duplicates.put(point, indices);
                        }
                        indices.add(i);
                    } else {
                        firstIndices.put(point, i);
                    }
                }
                redge.pairIndex = duplicates;
            }
        }

        // 7. 按縮放級別設置容差
        int zoom = Math.min(14, (int) Math.floor(map.getCameraPosition().zoom));
        if (zoom >= 14) {
            tolerance = 1.5e-7;
        } else if (zoom >= 12) {
            int pixelWidth = 1 << Math.max(0, 17 - zoom);
            tolerance = pixelWidth * 1.5e-7;
        } else {
            int pixelWidth = 1 << Math.max(0, 17 - zoom);
            tolerance = pixelWidth * 1.5e-7;
        }

        cachedSegment = null;
        cachedNode = null;
        // loaded becomes true only after a build with a map present, so a build without a map is
        // retried on the next search.
        loaded = true;
    }

    /**
     * 核心算法：查找最接近兩點連線的軌跡分割點
     */
    public final Segment findClosestCut(MapHelper map, GeodesicLatLng userPointA,
                                                     GeodesicLatLng userPointB){
        // If the map is still missing, rebuildIndex leaves groupsById empty and the search returns
        // null.
        if (!loaded) {
            rebuildIndex(map);
        }

        final double tolerance = this.tolerance;
        // 1. 用戶輸入坐標（緯度經度）
        ClosestEdgeCursor context = new ClosestEdgeCursor();
        // Double.MAX_VALUE marks that nothing has been recorded yet. It is checked again at the
        // end to return null.
        context.bestDistance = Double.MAX_VALUE;
        context.pointA = userPointA;
        context.pointB = userPointB;
        // 2. 向量坐標
        context.vA = userPointA.vector;
        context.vB = userPointB.vector;
        // n is the normal of the user's great circle A to B. Each route point's dot with n tells
        // which side of that circle it lies on, and how far.
        context.n = context.vA.cross(context.vB).normalize();

        // Bounding box of the two user points, widened so that it covers the arc between them and
        // not just its endpoints.
        context.bounds = GeoUtils.expandForGreatCircle(GeoUtils.boundsOfPoints(userPointA, userPointB));

        // 步驟：
        // 1.獲取可分割路線
        // 2.檢查用戶線段是否與路線邊界相交
        // 3.逐線段計算大圓交點
        // 4.記錄最靠近用戶點的分割點
        search:
        for (RouteGroup re : groupsById.values()) {
            if (re.edges == null) {
                continue;
            }
            for (RouteGraph edge : re.edges) {
                LatLngBounds bbox = edge.bounds;
                LatLngBounds clipBounds = edge.clipBounds;
                // Edges without computed bounds are skipped rather than searched.
                if (bbox == null || clipBounds == null) {
                    continue;
                }
                // 3.1 邊界快速檢查
                if (!GeoUtils.intersects(context.bounds, clipBounds)) {
                    continue; // 邊界不相交，跳過
                }
                // 3.2 檢查用戶線段是否與邊界相交
                boolean overlap = false;
                // The corners of clipBounds give its two diagonals. An edge is searched when
                // either user point lies inside the box, or when the user arc crosses or overlaps
                // either diagonal.
                GeodesicLatLng nw = new GeodesicLatLng(clipBounds.getNorthWest());
                GeodesicLatLng ne = new GeodesicLatLng(clipBounds.getNorthEast());
                GeodesicLatLng sw = new GeodesicLatLng(clipBounds.getSouthWest());
                GeodesicLatLng se = new GeodesicLatLng(clipBounds.getSouthEast());
                if (GeoUtils.isInBounds(context.pointA, clipBounds) || GeoUtils.isInBounds(context.pointB, clipBounds)
                || segmentsOverlap(context.pointA.vector, context.pointB.vector, nw.vector, se.vector, tolerance)
                        || segmentsOverlap(context.pointA.vector, context.pointB.vector, ne.vector, sw.vector, tolerance)) {
                    overlap = true;
                }
                if (!overlap) {
                    continue; // 邊界不相交，跳過
                }
                // These margins are how far clipBounds reaches past bbox to the south and to the
                // north. For example, a bbox south of 22.30 against a clip south of 22.29 gives
                // 0.01. They widen each segment's own box in the check below.
                final double dysafetyFactor = bbox.getLatSouth() - clipBounds.getLatSouth();
                final double dxsafetyFactor = clipBounds.getLatNorth() - bbox.getLatNorth();
                // 4. 逐線段檢查穿越
                final ArrayList<GeodesicLatLng> plotPoints = edge.points;
                for (int i = 0; i < plotPoints.size() - 1; i ++) {
                    GeodesicLatLng userPA = context.pointA, userPB = context.pointB;
                    Vector3D vA = context.vA;
                    Vector3D vB = context.vB;
                    LatLngBounds searchBounds = context.bounds;
                    GeodesicLatLng pA = plotPoints.get(i),
                            pB = plotPoints.get(i + 1);
                    Vector3D vAA = pA.vector,
                            vAB = pB.vector;
                    // Each point is tested as a segment start. Only the last segment also tests
                    // its end point, so shared middle points are not examined twice.
                    final boolean endFlag = i == plotPoints.size() - 2;
                    // Segments whose widened box misses the user search box are skipped without
                    // any vector math.
                    if (GeoUtils.intersects(searchBounds, GeoUtils.boundsWithMargins(pA, pB, dysafetyFactor, dxsafetyFactor))) {
                        // 5. 檢查用戶點 A
                        // 嚴格匹配
                        if (userPA.equals(pA)) {
                            // context.record keeps the best candidate. A best distance of exactly
                            // 0 ends the whole labelled search, since the first exact hit is then
                            // final.
                            context.record(edge, i, pA);
                            if (context.bestDistance == 0d) break search;
                        } else {
                            // 連線模糊檢查
                            Vector3D n = context.n;

                            // d1 and d2 place the segment's start and end relative to the user's
                            // circle.
                            double d1 = vAA.dot(n);
                            double d2 = vAB.dot(n);

                            // 兩點都在大圓上
                            // 5.1 判斷線段重疊
                            if (Math.abs(d1) <= tolerance && Math.abs(d2) <= tolerance) {
                                // 計算edge法向量
                                Vector3D nEdge = vAA.cross(vAB).normalize();
                                // The segment lies on the user's circle. User point A is recorded
                                // when it falls within the segment, unless it coincides with the
                                // segment's end.
                                if (!userPA.equals(pB) && isCrossingEdge(vAA, vAB, vA, nEdge, tolerance)) {
                                    context.record(edge, i, userPA);
                                    if (context.bestDistance == 0d) break search;
                                }
                                // Conversely, the segment start is recorded when it falls within
                                // the user arc and is not user point B.
                                if (!pA.equals(userPB) && isCrossingEdge(vA, vB, vAA, n, tolerance)) {
                                    context.record(edge, i, pA);
                                    if (context.bestDistance == 0d) break search;
                                }
                            } else {
                                // 如果一端在大圓，另一端不在大圓上但跨越大圓
                                if (d1 * d2 < 0 || Math.abs(d1) <= tolerance || Math.abs(d2) <= tolerance) {
                                    // 使用edge端點計算法向量
                                    Vector3D nEdge = vAA.cross(vAB).normalize();

                                    // 分別計算兩端點與法向量內積
                                    double dA = vA.dot(nEdge);
                                    // dA and dB place the user points relative to the segment's
                                    // circle. The second clause leaves out the case where B sits
                                    // on that circle inside the segment; step 7 records that case
                                    // as B itself.
                                    double dB = vB.dot(nEdge);

                                    // 判斷兩點是否跨越大圓或者至少一點在大圓上（0的情況），
                                    // 並排除用戶點 B 落在線段上的情況
                                    if ((dA * dB < 0 || Math.abs(dA) <= tolerance || Math.abs(dB) <= tolerance)
                                            && (Math.abs(dB) > tolerance || !isCrossingEdge(vAA, vAB, vB, nEdge, tolerance))) {
                                        // 5.2 判斷線段相交，排除線段終點落在用戶線段上的情況
                                        if (Math.abs(d2) > tolerance || !isCrossingEdge(vA, vB, vAB, n, tolerance)) {
                                            // 計算交點（歸一化）
                                            Vector3D interP = n.cross(nEdge).normalize();
                                            // 取靠近用戶線段的一側
                                            double distCheck = vA.plus(vB).dot(interP);
                                            // n × nEdge and its negation are the two points where
                                            // the circles meet. Keeping the one whose dot with A +
                                            // B is not negative picks the crossing on the user
                                            // arc's side. For example, a dot of -0.3 flips the
                                            // vector.
                                            if (distCheck < 0) {
                                                interP = interP.negate();
                                            }
                                            // The crossing is converted back to latitude and
                                            // longitude and recorded against segment i.
                                            context.record(edge, i, interP.toGeoPoint());
                                            if (context.bestDistance == 0d) break search;
                                        }
                                    }
                                }
                            }
                        }
                        if (endFlag) {
                            // 6. 檢查最後一段的終點
                            // 嚴格匹配
                            if (userPA.equals(pB)) {
                                // When user point A is the route's last point, it is recorded at
                                // index i + 1 only if that point is not also user point B.
                                if (!pB.equals(userPB)) {
                                    context.record(edge, i + 1, pB);
                                    if (context.bestDistance == 0d) break search;
                                }
                            } else {
                                // 連線模糊檢查
                                Vector3D n = context.n;

                                double d1 = vAA.dot(n);
                                double d2 = vAB.dot(n);

                                // 兩點都在大圓上
                                if (Math.abs(d1) <= tolerance && Math.abs(d2) <= tolerance) {
                                    // 6.1 判斷線段重疊
                                    if (!pB.equals(userPB) && isCrossingEdge(vA, vB, vAB, n, tolerance)) {
                                        // For a collinear last segment, the final point is
                                        // recorded when it lies within the user arc and is not B.
                                        context.record(edge, i + 1, pB);
                                        if (context.bestDistance == 0d) break search;
                                    }
                                } else {
                                    // 如果一端在大圓，另一端不在大圓上但跨越大圓
                                    if (d1 * d2 < 0 || Math.abs(d1) <= tolerance || Math.abs(d2) <= tolerance) {
                                        // 使用edge端點計算法向量
                                        Vector3D nEdge = vAA.cross(vAB).normalize();

                                        // 分別計算兩端點與法向量內積
                                        double dA = vA.dot(nEdge);
                                        double dB = vB.dot(nEdge);

                                        // 判斷兩點是否跨越大圓或者至少一點在大圓上（0的情況）
                                        if ((dA * dB < 0 || Math.abs(dA) <= tolerance || Math.abs(dB) <= tolerance)
                                                // 6.2 判斷線段相交
                                                && Math.abs(dB) > tolerance && Math.abs(d2) <= tolerance && isCrossingEdge(vA, vB, vAB, n, tolerance)) {
                                            // The final point is recorded only when it sits on the
                                            // user circle inside the user arc, while B stays off
                                            // the segment's circle.
                                            context.record(edge, i + 1, pB);
                                            if (context.bestDistance == 0d) break search;
                                        }
                                    }
                                }
                            }
                        }

                        // 7. 檢查用戶點 B
                        // 嚴格匹配
                        if (userPB.equals(pA)) {
                            // User point B coinciding with a segment start is recorded at that
                            // start's index i.
                            context.record(edge, i, userPB);
                            if (context.bestDistance == 0d) break search;
                        } else {
                            // 連線模糊檢查
                            Vector3D n = context.n;

                            double d1 = vAA.dot(n);
                            double d2 = vAB.dot(n);
                            // 兩點都在大圓上
                            if (Math.abs(d1) <= tolerance && Math.abs(d2) <= tolerance) {
                                // 計算edge法向量
                                Vector3D nEdge = vAA.cross(vAB).normalize();
                                // 7.1 判斷線段重疊
                                if (!userPB.equals(pB) && isCrossingEdge(vAA, vAB, vB, nEdge, tolerance)) {
                                    // For a collinear segment, B is recorded at index i when it
                                    // falls inside the segment, unless it equals the segment's
                                    // end.
                                    context.record(edge, i, userPB);
                                    if (context.bestDistance == 0d) break search;
                                }
                            } else {
                                // 如果一端在大圓，另一端不在大圓上但跨越大圓
                                if (d1 * d2 < 0 || Math.abs(d1) <= tolerance || Math.abs(d2) <= tolerance) {
                                    // 使用edge端點計算法向量
                                    Vector3D nEdge = vAA.cross(vAB).normalize();

                                    // 分別計算兩端點與法向量內積
                                    double dA = vA.dot(nEdge);
                                    double dB = vB.dot(nEdge);

                                    // 判斷兩點是否跨越大圓或者至少一點在大圓上（0的情況）
                                    if ((dA * dB < 0 || Math.abs(dA) <= tolerance || Math.abs(dB) <= tolerance)
                                    // 7.2 判斷線段相交
                                    && !userPB.equals(pB) && Math.abs(dB) <= tolerance && isCrossingEdge(vAA, vAB, vB, nEdge, tolerance)) {
                                        // For a non-collinear segment, B is recorded only when it
                                        // lies on the segment's circle within the segment and is
                                        // not the segment's end.
                                        context.record(edge, i, userPB);
                                        if (context.bestDistance == 0d) break search;
                                    }
                                }
                            }
                        }
                        if (endFlag) {
                            // 8. 用戶點 B 與最後一段的終點相同
                            // 嚴格匹配
                            if (userPB.equals(pB)) {
                                // B equal to the route's final point is recorded at the last
                                // index, i + 1.
                                context.record(edge, i + 1, userPB);
                                if (context.bestDistance == 0d) break search;
                            }
                        }
                    }

                }
            }
        }
        // No record was made, so there is no cut. Otherwise the cursor's edge, point index and
        // point form the result.
        if (context.bestDistance == Double.MAX_VALUE) {
            return null;
        }
        return new Segment(context.edge, context.index, context.point);
    }

    /**
     * 查找同時靠近兩點的最近路線
     * @param pointA 起點
     * @param pointB 終點
     * @param threshold 距離閾值
     * @return 最佳路線及兩點在其上的投影結果，找不到時為 null
     */
    public final FeatureDecodeContext findNearestRoute(MapHelper map,
        GeodesicLatLng pointA, GeodesicLatLng pointB,
        double threshold) {
        // The same lazy build as findClosestCut. Without a map there are no groups, and null is
        // returned.
        if (!loaded) {
            rebuildIndex(map);
        }

        // 計算搜索範圍邊界
        LatLngBounds searchBounds = GeoUtils.expandBounds(pointA, pointB, threshold);
        searchBounds = GeoUtils.expandForGreatCircle(searchBounds);

        // 遍歷所有圖，找到最佳連接點
        double bestDistance = 0d;
        RouteGraph bestEdge = null;
        PathSegment[] bestResult = null;

        // 從所有路線圖中查找最佳連接
        for (RouteGroup re : groupsById.values()) {
            if (re.edges == null) {
                continue;
            }
            for (RouteGraph edge : re.edges) {
                // 檢查邊界是否與搜索範圍相交
                final LatLngBounds bbox = edge.clipBounds;
                final ArrayList<GeodesicLatLng> points = edge.points;
                if (bbox == null || !GeoUtils.intersects(searchBounds, bbox)) {
                    continue;
                }

                // 找到兩個用戶點到該圖的最短距離
                PathSegment[] subResult = new PathSegment[2];
                GeodesicLatLng[] endpoints = {pointA, pointB};
                for (int i = 0; i < 2; i++) {
                    GeodesicLatLng endpoint = endpoints[i];
                    // Each user point is projected onto the edge's points. If either projection's
                    // distance exceeds threshold, the whole edge is rejected, so a chosen route is
                    // near both points.
                    PathSegment potential = GeodesicLatLng.traceRoute(points, endpoint, false, null, 0);
                    if (potential.distance > threshold) {
                        potential = null;
                    }
                    if (potential == null) {
                        // 該圖距離太遠
                        subResult = null;
                        break;
                    }
                    subResult[i] = potential;
                }
                if (subResult == null) {
                    continue;
                }
                // The smaller sum of the two projection distances wins. On an exact tie the edge
                // with the greater total length wins, and on equal lengths the earlier edge stays.
                // For example, equal sums on routes of 1200 m and 800 m keep the 1200 m one.
                double pathFound = subResult[0].distance + subResult[1].distance;
                if (bestEdge != null && !(pathFound < bestDistance)) {
                    if (pathFound != bestDistance) {
                        continue;
                    }
                    // 距離相同時，選擇總長度較長的圖（6.371009E06 為地球平均半徑，單位米）
                    if (edge.threshold == null) {
                        // The length is stored in the edge's threshold field the first time a tie
                        // needs it, and reused on later ties until a rebuild creates new edges.
                        edge.threshold = GeodesicLatLng.totalDistance(points) * 6.371009E06;
                    }
                    double currentPointsDistanceMeters = edge.threshold;
                    if (bestEdge.threshold == null) {
                        bestEdge.threshold = GeodesicLatLng.totalDistance(bestEdge.points) * 6.371009E06;
                    }
                    if (!(currentPointsDistanceMeters > bestEdge.threshold)) {
                        continue;
                    }
                }
                // 找到更好的路線
                bestDistance = pathFound;
                bestEdge = edge;
                bestResult = subResult;
            }
        }

        // The result holds the winning edge and both projections, in pointA then pointB order.
        if (bestEdge == null) {
            return null;
        }

        // 返回最佳圖及兩點的投影結果
        return new FeatureDecodeContext(bestEdge, bestResult, (byte) 12);
    }
}
