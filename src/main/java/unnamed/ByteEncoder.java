/*
 * Bundles many unrelated roles behind one class: each instance wraps a delegate object and a kind
 * byte set by its constructor, most instance methods cast the delegate to the type their role
 * expects, and onSuccess, onError and onEvent switch on the kind. Static helpers work on map
 * Feature data, deriving a category, a display name, the midpoint of a line and a center for
 * polygon outlines, while instance methods build type labels, titles and linked extra-info text
 * from feature properties and shared lookup tables. A static pair creates and then validates a
 * fixed set of work tables in a Room database, so a change to one needs the same change in the
 * other. The map from the no-argument constructor backs bindService and unbindService, which track
 * service connections between the two calls. Other methods forward callbacks for network stream
 * sessions, billing, ads webview setup, chart touches, list layout and an in-place bit-sliced
 * state update.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.wrappers.Wrappers;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.MultiLineString;
import org.maplibre.geojson.MultiPolygon;
import org.maplibre.geojson.Point;
import org.maplibre.geojson.Polygon;

import mitador.hikingtrailhk.LineChart;
import mitador.hikingtrailhk.R;

public final class ByteEncoder implements StateMixer, CallCallback, DataProvider, BoundsCallback, FutureListener, ValueObserver, ChangeListener, ItemConsumer, ResultCallbackHolder {
   /**
    * Shared instance built by getInstance on its first call through the byte constructor, so its
    * kind is 0 and its delegate stays null.
    */
   public static ByteEncoder instance;
   /**
    * Volatile so that the unlocked first check in getLazyInstance sees a fully constructed object;
    * once set it is not replaced, and its delegate is the connection map used by bindService and
    * unbindService.
    */
   public static volatile ByteEncoder lazyInstance;
   public static final EncoderState emptyState = new EncoderState(0, 0, 0, false, false);
   /**
    * Monitor held only while getLazyInstance decides whether to create lazyInstance, so at most
    * one thread builds it.
    */
   public static final Object lock = new Object();
   /**
    * Chooses the branch taken in onSuccess, onError and onEvent; each constructor fixes it, for
    * example 13 for the ads webview callbacks and 21 for the resume callbacks.
    */
   public final byte kind;
   /**
    * Object of the current role; most instance methods cast it to the type they need, so calling a
    * method meant for another role fails with ClassCastException, or with NullPointerException
    * when it was never set.
    */
   public Object delegate;

   /**
    * Starts a ContextTask for the context on the given executor through AdFutures.runAsync and
    * keeps the returned value as the delegate, with kind 17.
    */
   public ByteEncoder(Context context, Executor executor) {
      this.kind = 17;
      this.delegate = AdFutures.runAsync(new ContextTask(context, (byte) 0), executor);
   }

   /**
    * Maps a feature's properties to a coarse category label, or null. A non-empty iata property
    * wins before class is read, so an airport with any class still gives "Airport". Otherwise
    * class picks the label from the table below, and any class not listed gives null. For example
    * class "bar" gives "Dining", and class "sand" gives "Swimming Area" only with subclass
    * "beach".
    */
   public static String getFeatureCategory(Feature feat) {
      if(feat != null) {
         String iata = GeoUtils.getFeatureString("iata", feat);
         if(!TextUtils.isEmpty(iata)) {
            return "Airport";
         }

         String cls = GeoUtils.getFeatureString("class", feat);
         if(!TextUtils.isEmpty(cls)) {
            switch (cls) {
            case "viewpoint":
               return "Scenic Area";
            case "picnic_site":
               return "Picnic Area";
            case "parking":
            case "bicycle_parking":
               return "Parking";
            case "bicycle":
            case "bicycle_rental":
               return "Bike Trail";
            case "atm":
            case "bank":
               return "Bank";
            case "restaurant":
            case "fast_food":
            case "cafe":
            case "bar":
               return "Dining";
            case "retail":
            case "grocery":
            case "gift":
            case "clothing_store":
            case "shop":
            case "jewelry":
            case "shoes":
            case "watches":
               return "Shopping";
            case "lodging":
               return "Lodging";
            case "fuel":
            case "charging_station":
               return "Gas Station";
            case "campsite":
            case "camp_site":
            case "caravan_site":
               return "Campground";
            case "swimming_pool":
            case "swimming":
               return "Swimming Area";
            // A second block of food and drink classes returns the same "Dining" label as the
            // block above.
            case "restaurant_pizza":
            case "restaurant_noodle":
            case "ice_cream":
            case "sushi":
            case "restaurant_seafood":
            case "bbq":
            case "beer":
               return "Dining";
            case "bus":
            case "taxi":
            case "car_rental":
               return "Ground Transportation";
            case "toilets":
               return "Restroom";
            // Sand counts only when its subclass is exactly "beach"; a missing or empty subclass
            // and any other subclass both give null.
            case "sand":
               String subc = GeoUtils.getFeatureString("subclass", feat);
               if(!TextUtils.isEmpty(subc)) {
                  if(!subc.equals("beach")) {
                     return null;
                  }

                  return "Swimming Area";
               }

               return null;
            case "information":
               return "Information";
            default:
               return null;
            }
         }

         return null;
      } else {
         return null;
      }
   }

   /**
    * Synchronized on the class, so concurrent first calls create a single instance; the result has
    * kind 0 and no delegate.
    */
   public static synchronized ByteEncoder getInstance() {
      ByteEncoder current = instance;
      if(current == null) {
         current = new ByteEncoder((byte) 0);
         instance = current;
      }

      return current;
   }

   /**
    * Double-checked locking: the unlocked read skips the lock once lazyInstance is set, and the
    * second read inside the lock stops a thread that waited from building a second instance. The
    * no-argument constructor gives kind 1 and a fresh ConcurrentHashMap of tracked connections.
    */
   public static ByteEncoder getLazyInstance() {
      if(lazyInstance == null) {
         synchronized (lock) {
            if(lazyInstance == null) {
               lazyInstance = new ByteEncoder();
            }
         }
      }

      // Reads the volatile field once into a local so the checked value and the returned value are
      // the same object.
      ByteEncoder ret = lazyInstance;
      com.google.android.gms.common.internal.Preconditions.checkNotNull(ret);
      return ret;
   }

   /**
    * Returns the point halfway along a line feature, measured by geodesic length, or null for
    * other geometry. A LineString is used whole; for a MultiLineString the longest part is chosen,
    * and earlier parts win ties because the test is strict. For parts of 2 km and 5 km the result
    * is the point 2.5 km along the second part. A null or empty MultiLineString gives null.
    */
   public static GeodesicLatLng getLongestLine(Feature feat) {
      if(feat.geometry() instanceof LineString || feat.geometry() instanceof MultiLineString) {
         List points;
         if(feat.geometry() instanceof LineString) {
            points = ((LineString)feat.geometry()).coordinates();
            // The negative length tells pointAtDistance to measure the line itself.
            return pointAtDistance(GeoUtils.fromPoints(points), -1.0D);
         } else {
            points = ((MultiLineString)feat.geometry()).coordinates();
            if(points != null && !points.isEmpty()) {
               if(points.size() == 1) {
                  return pointAtDistance(GeoUtils.fromPoints((List)points.get(0)), -1.0D);
               } else {
                  ArrayList bestPoints = null;
                  double maxLength = 0.0D;
                  Iterator i = points.iterator();

                  while (i.hasNext()) {
                     List geoPoints = (List)i.next();
                     ArrayList points1 = GeoUtils.fromPoints(geoPoints);
                     double length = GeodesicLatLng.totalDistance(points1);
                     // The null test takes the first part even when its length is 0, so bestPoints
                     // is set before the comparison matters.
                     if(bestPoints == null || length > maxLength) {
                        bestPoints = points1;
                        maxLength = length;
                     }
                  }

                  // Passes the length already measured so pointAtDistance need not sum the
                  // distances again.
                  return pointAtDistance(bestPoints, maxLength);
               }
            } else {
               return null;
            }
         }
      } else {
         return null;
      }
   }

   // A negative length makes the total length be computed here.
   public static GeodesicLatLng pointAtDistance(ArrayList points, double length) {
      // Null or empty input gives null and a single point is returned as is; a total length of
      // zero returns the first point instead of reaching the division below.
      if(points != null && !points.isEmpty()) {
         if(points.size() == 1) {
            return (GeodesicLatLng)points.get(0);
         } else {
            if(length < 0.0D) {
               length = GeodesicLatLng.totalDistance(points);
            }

            if(length == 0.0D) {
               return (GeodesicLatLng)points.get(0);
            } else {
               // Walks the segments adding their lengths until the running sum reaches half the
               // total, then interpolates inside that segment. For points A, B, C with AB = 3 and
               // BC = 5, half is 4; after B the sum is 3, at C it is 8, so the ratio is (4 - 3) /
               // (8 - 3) = 0.2 of the way from B to C. The denominator is positive whenever this
               // branch runs, since the sum before is below half and the sum after is at least
               // half.
               double half = length / 2.0D;
               GeodesicLatLng best = null;
               double bestLength = 0.0D;
               Iterator pointIt = points.iterator();

               while (pointIt.hasNext()) {
                  GeodesicLatLng point = (GeodesicLatLng)pointIt.next();
                  if(best != null) {
                     double newLength = bestLength + best.distanceTo(point);
                     if(newLength >= half) {
                        double ratio = (half - bestLength) / (newLength - bestLength);
                        return best.interpolate(point, ratio);
                     }

                     bestLength = newLength;
                  }

                  best = point;
               }

               // Reached only when the running sum never gets to half, for example when the caller
               // passes a length larger than the measured one; the last point is returned.
               return best;
            }
         }
      } else {
         return null;
      }
   }

   /**
    * Finds where a line feature comes closest to pt through GeodesicLatLng.traceRoute. For a
    * MultiLineString each part is traced in turn with the previous result and the part's index
    * passed in, so the returned PathSegment comes from the last call given all earlier ones. A
    * null pt, a non-line geometry or an empty MultiLineString give null.
    */
   public static PathSegment nearestLinePoint(Feature feat, GeodesicLatLng pt) {
      if(pt != null && (feat.geometry() instanceof LineString || feat.geometry() instanceof MultiLineString)) {
         PathSegment ret = null;
         int index;
         if(feat.geometry() instanceof LineString) {
            List coords = ((LineString)feat.geometry()).coordinates();
            ret = GeodesicLatLng.traceRoute(GeoUtils.fromPoints(coords), pt, false, null, 0);
         } else {
            index = 0;

            List part;
            for(Iterator it = ((MultiLineString)feat.geometry()).coordinates().iterator(); it.hasNext(); ++index) {
               part = (List)it.next();
               ret = GeodesicLatLng.traceRoute(GeoUtils.fromPoints(part), pt, false, ret, index);
            }
         }

         return ret;
      } else {
         return null;
      }
   }

   /**
    * Point features may carry fixed-point _la and _lo properties, read as ints and divided by
    * 10,000,000, so _la 223456789 becomes 22.3456789; when either is missing the Point geometry's
    * own coordinates are used. Non-point geometry gives null, and intValue drops any fraction in
    * the stored number.
    */
   public static GeodesicLatLng getPointLocation(Feature feat) {
      if(!(feat.geometry() instanceof Point)) {
         return null;
      } else {
         Number lat = feat.getNumberProperty("_la");
         Number lon = feat.getNumberProperty("_lo");
         return lat != null && lon != null?new GeodesicLatLng((double)lat.intValue() / 1.0E7D, (double)lon.intValue() / 1.0E7D):new GeodesicLatLng((Point)feat.geometry());
      }
   }

   /**
    * Returns the area of the latitude/longitude box around every ring point of a Polygon or
    * MultiPolygon, in square degrees with no correction for latitude, or -1 for other geometry. A
    * box from 22.2 to 22.4 latitude and 114.0 to 114.3 longitude gives 0.2 x 0.3 = 0.06.
    */
   public static double getBoundingBoxArea(Feature feat) {
      if(!(feat.geometry() instanceof Polygon) && !(feat.geometry() instanceof MultiPolygon)) {
         return -1.0D;
      } else {
         // Start values lie outside any real coordinate so the first point sets both bounds; if no
         // point is seen minLat stays above maxLat and the final check returns -1.
         double minLat = 90.0D;
         double maxLat = -90.0D;
         double minLon = Double.MAX_VALUE;
         double maxLon = -Double.MAX_VALUE;
         if(feat.geometry() instanceof Polygon) {
            Iterator rings = ((Polygon)feat.geometry()).coordinates().iterator();

            while (rings.hasNext()) {
               List points = (List)rings.next();
               Iterator pointIt = points.iterator();

               while (pointIt.hasNext()) {
                  Point point = (Point)pointIt.next();
                  if(point.latitude() < minLat) {
                     minLat = point.latitude();
                  }

                  if(point.latitude() > maxLat) {
                     maxLat = point.latitude();
                  }

                  if(point.longitude() < minLon) {
                     minLon = point.longitude();
                  }

                  if(point.longitude() > maxLon) {
                     maxLon = point.longitude();
                  }
               }
            }
         } else {
            Iterator polygons = ((MultiPolygon)feat.geometry()).coordinates().iterator();

            while (polygons.hasNext()) {
               List poly = (List)polygons.next();
               Iterator rings = poly.iterator();

               while (rings.hasNext()) {
                  List points = (List)rings.next();
                  Iterator pointIt = points.iterator();

                  while (pointIt.hasNext()) {
                     Point point = (Point)pointIt.next();
                     if(point.latitude() < minLat) {
                        minLat = point.latitude();
                     }

                     if(point.latitude() > maxLat) {
                        maxLat = point.latitude();
                     }

                     if(point.longitude() < minLon) {
                        minLon = point.longitude();
                     }

                     if(point.longitude() > maxLon) {
                        maxLon = point.longitude();
                     }
                  }
               }
            }
         }

         return minLat <= maxLat?(maxLat - minLat) * (maxLon - minLon):-1.0D;
      }
   }

   // Picks the middle of the widest span on the horizontal line through the middle latitude.
   public static Point findCenterPoint(List feats, Point def, double[] boundingBoxArea) {
      // feats is a list of point lists, each read as a chain of edges between consecutive points.
      // Returns def when feats is null or empty, when it holds no points, or when no edge crosses
      // the chosen latitude.
      if(feats != null && !feats.isEmpty()) {
         Point bestCenter = def;
         double totalMinLat = 90.0D;
         double totalMaxLat = -90.0D;
         Iterator lines = feats.iterator();

         while (lines.hasNext()) {
            List geoPoints = (List)lines.next();
            Iterator pointIt = geoPoints.iterator();

            while (pointIt.hasNext()) {
               Point geoPoint = (Point)pointIt.next();
               if(geoPoint.latitude() < totalMinLat) {
                  totalMinLat = geoPoint.latitude();
               }

               if(geoPoint.latitude() > totalMaxLat) {
                  totalMaxLat = geoPoint.latitude();
               }
            }
         }

         // True only when no point was seen at all.
         if(totalMinLat > totalMaxLat) {
            return bestCenter;
         } else {
            // The second pass narrows the range to the nearest vertex latitudes on each side of
            // the first middle: points at or below it raise the lower bound, points above it lower
            // the upper bound. With vertex latitudes 0, 1, 2 and 10 the first middle is 5, the
            // bounds become 2 and 10, and the scan line moves to 6, away from every vertex.
            double lat = (totalMinLat + totalMaxLat) / 2.0D;
            lines = feats.iterator();

            while (lines.hasNext()) {
               List geoPoints = (List)lines.next();
               Iterator pointIt = geoPoints.iterator();

               while (pointIt.hasNext()) {
                  Point geoPoint = (Point)pointIt.next();
                  if(geoPoint.latitude() <= lat) {
                     if(geoPoint.latitude() > totalMinLat) {
                        totalMinLat = geoPoint.latitude();
                     }
                  } else if(geoPoint.latitude() < totalMaxLat) {
                     totalMaxLat = geoPoint.latitude();
                  }
               }
            }

            lat = (totalMinLat + totalMaxLat) / 2.0D;
            // The capacity is a hint only; the list grows as crossings are found.
            ArrayList lons = new ArrayList(feats.size() << 1);
            Iterator segments = feats.iterator();

            while (segments.hasNext()) {
               List geoPoints = (List)segments.next();

               for (int i = 1; i < geoPoints.size(); ++i) {
                  Point prev = (Point)geoPoints.get(i - 1);
                  Point cur = (Point)geoPoints.get(i);
                  // An edge counts only when one end is at or below lat and the other is above, so
                  // a vertex lying exactly on the line belongs to one side and its two edges are
                  // not both counted.
                  if((prev.latitude() <= lat || cur.latitude() <= lat) && (prev.latitude() > lat || cur.latitude() > lat)) {
                     double lon;
                     // A vertical edge has no finite slope, so its longitude is used directly.
                     if(prev.longitude() == cur.longitude()) {
                        lon = prev.longitude();
                     } else {
                        // Interpolates along the edge: from (lat 0, lon 10) to (lat 2, lon 14)
                        // with lat 1, the slope is 2 / 4 = 0.5 and lon is 10 + 1 / 0.5 = 12.
                        lon = prev.longitude() + (lat - prev.latitude()) / ((cur.latitude() - prev.latitude()) / (cur.longitude() - prev.longitude()));
                     }

                     lons.add(Double.valueOf(lon));
                  }
               }
            }

            Collections.sort(lons);
            // boundingBoxArea, when given, carries a width both ways: its first element is the
            // width a span must exceed, and after the loop it holds the widest span seen, so calls
            // over several features keep only a center wider than all earlier ones.
            double maxWidth = boundingBoxArea != null ? boundingBoxArea[0] : -1.0D;

            // Sorted crossings are paired 0-1, 2-3 and so on as inside spans; with crossings 1, 3,
            // 4 and 10 the spans are 2 and 6 wide and the center is at longitude 7. An odd last
            // crossing is left unpaired by the loop bound.
            for (int i = 0; i < lons.size() - 1; i += 2) {
               double startLon = ((Double)lons.get(i)).doubleValue();
               double endLon = ((Double)lons.get(i + 1)).doubleValue();
               double width = endLon - startLon;
               if(width > maxWidth) {
                  maxWidth = width;
                  bestCenter = Point.fromLngLat((startLon + endLon) / 2.0D, lat);
               }
            }

            if(boundingBoxArea != null) {
               boundingBoxArea[0] = maxWidth;
            }

            return bestCenter;
         }
      } else {
         return def;
      }
   }

   /**
    * Checks that each of seven work tables in the database matches the layout createTables
    * produces, in the same order. For each table it builds the expected TableInfo of columns,
    * foreign keys and indices, reads the real one with TableInfo.read, and returns a failed result
    * naming the first table that differs, with both descriptions; if all match the result is
    * valid. Any change to a table in createTables needs the same change here.
    */
   public static RoomOpenHelper.ValidationResult validateDatabaseSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
      HashSet foreignKeys;
      // In each Column, the number follows the column's place in the table's PRIMARY KEY (0 when
      // outside it). The boolean follows NOT NULL in createTables.
      HashMap columns;
      HashSet indices;
      ((HashMap)(columns = new HashMap(2))).put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
      ((HashMap)columns).put("prerequisite_id", new TableInfo.Column("prerequisite_id", "TEXT", true, 2, null, 1));
      // Both foreign keys point at WorkSpec.id with CASCADE on update and delete, mirroring the
      // two FOREIGN KEY clauses of Dependency in createTables.
      foreignKeys = new HashSet(2);
      ((HashSet)foreignKeys).add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
      ((HashSet)foreignKeys).add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"prerequisite_id"}), Arrays.asList(new String[]{"id"})));
      indices = new HashSet(2);
      ((HashSet)indices).add(new TableInfo.Index("index_Dependency_work_spec_id", false, Arrays.asList(new String[]{"work_spec_id"})));
      ((HashSet)indices).add(new TableInfo.Index("index_Dependency_prerequisite_id", false, Arrays.asList(new String[]{"prerequisite_id"})));
      // TableInfo equality compares the table name, columns, foreign keys and indices, so a
      // difference in any of them, such as a missing index, fails here.
      TableInfo expected = new TableInfo("Dependency", (Map)columns, (Set)foreignKeys, (Set)indices);
      TableInfo found = TableInfo.read(supportSQLiteDatabase, "Dependency");
      if(!expected.equals(found)) {
         return new RoomOpenHelper.ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + expected + "\n Found:\n" + found);
      } else {
         ((HashMap)(columns = new HashMap(25))).put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
         ((HashMap)columns).put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("worker_class_name", new TableInfo.Column("worker_class_name", "TEXT", true, 0, null, 1));
         ((HashMap)columns).put("input_merger_class_name", new TableInfo.Column("input_merger_class_name", "TEXT", false, 0, null, 1));
         ((HashMap)columns).put("input", new TableInfo.Column("input", "BLOB", true, 0, null, 1));
         ((HashMap)columns).put("output", new TableInfo.Column("output", "BLOB", true, 0, null, 1));
         ((HashMap)columns).put("initial_delay", new TableInfo.Column("initial_delay", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("interval_duration", new TableInfo.Column("interval_duration", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("flex_duration", new TableInfo.Column("flex_duration", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("run_attempt_count", new TableInfo.Column("run_attempt_count", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("backoff_policy", new TableInfo.Column("backoff_policy", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("backoff_delay_duration", new TableInfo.Column("backoff_delay_duration", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("period_start_time", new TableInfo.Column("period_start_time", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("minimum_retention_duration", new TableInfo.Column("minimum_retention_duration", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("schedule_requested_at", new TableInfo.Column("schedule_requested_at", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("run_in_foreground", new TableInfo.Column("run_in_foreground", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("out_of_quota_policy", new TableInfo.Column("out_of_quota_policy", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("required_network_type", new TableInfo.Column("required_network_type", "INTEGER", false, 0, null, 1));
         ((HashMap)columns).put("requires_charging", new TableInfo.Column("requires_charging", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("requires_device_idle", new TableInfo.Column("requires_device_idle", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("requires_battery_not_low", new TableInfo.Column("requires_battery_not_low", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("requires_storage_not_low", new TableInfo.Column("requires_storage_not_low", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("trigger_content_update_delay", new TableInfo.Column("trigger_content_update_delay", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("trigger_max_content_delay", new TableInfo.Column("trigger_max_content_delay", "INTEGER", true, 0, null, 1));
         ((HashMap)columns).put("content_uri_triggers", new TableInfo.Column("content_uri_triggers", "BLOB", false, 0, null, 1));
         // WorkSpec has no foreign keys; the empty set is still needed because foreign keys are
         // part of the comparison.
         foreignKeys = new HashSet(0);
         indices = new HashSet(2);
         ((HashSet)indices).add(new TableInfo.Index("index_WorkSpec_schedule_requested_at", false, Arrays.asList(new String[]{"schedule_requested_at"})));
         ((HashSet)indices).add(new TableInfo.Index("index_WorkSpec_period_start_time", false, Arrays.asList(new String[]{"period_start_time"})));
         expected = new TableInfo("WorkSpec", (Map)columns, (Set)foreignKeys, (Set)indices);
         found = TableInfo.read(supportSQLiteDatabase, "WorkSpec");
         if(!expected.equals(found)) {
            return new RoomOpenHelper.ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + expected + "\n Found:\n" + found);
         } else {
            ((HashMap)(columns = new HashMap(2))).put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
            ((HashMap)columns).put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
            foreignKeys = new HashSet(1);
            ((HashSet)foreignKeys).add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
            indices = new HashSet(1);
            ((HashSet)indices).add(new TableInfo.Index("index_WorkTag_work_spec_id", false, Arrays.asList(new String[]{"work_spec_id"})));
            expected = new TableInfo("WorkTag", (Map)columns, (Set)foreignKeys, (Set)indices);
            found = TableInfo.read(supportSQLiteDatabase, "WorkTag");
            if(!expected.equals(found)) {
               return new RoomOpenHelper.ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + expected + "\n Found:\n" + found);
            } else {
               ((HashMap)(columns = new HashMap(2))).put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
               ((HashMap)columns).put("system_id", new TableInfo.Column("system_id", "INTEGER", true, 0, null, 1));
               foreignKeys = new HashSet(1);
               ((HashSet)foreignKeys).add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
               // SystemIdInfo, like WorkProgress below, has no index in createTables, so the
               // expected index set is empty.
               indices = new HashSet(0);
               expected = new TableInfo("SystemIdInfo", (Map)columns, (Set)foreignKeys, (Set)indices);
               found = TableInfo.read(supportSQLiteDatabase, "SystemIdInfo");
               if(!expected.equals(found)) {
                  return new RoomOpenHelper.ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + expected + "\n Found:\n" + found);
               } else {
                  ((HashMap)(columns = new HashMap(2))).put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                  ((HashMap)columns).put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
                  foreignKeys = new HashSet(1);
                  ((HashSet)foreignKeys).add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
                  indices = new HashSet(1);
                  ((HashSet)indices).add(new TableInfo.Index("index_WorkName_work_spec_id", false, Arrays.asList(new String[]{"work_spec_id"})));
                  expected = new TableInfo("WorkName", (Map)columns, (Set)foreignKeys, (Set)indices);
                  found = TableInfo.read(supportSQLiteDatabase, "WorkName");
                  if(!expected.equals(found)) {
                     return new RoomOpenHelper.ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + expected + "\n Found:\n" + found);
                  } else {
                     ((HashMap)(columns = new HashMap(2))).put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
                     ((HashMap)columns).put("progress", new TableInfo.Column("progress", "BLOB", true, 0, null, 1));
                     foreignKeys = new HashSet(1);
                     ((HashSet)foreignKeys).add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList(new String[]{"work_spec_id"}), Arrays.asList(new String[]{"id"})));
                     indices = new HashSet(0);
                     expected = new TableInfo("WorkProgress", (Map)columns, (Set)foreignKeys, (Set)indices);
                     found = TableInfo.read(supportSQLiteDatabase, "WorkProgress");
                     if(!expected.equals(found)) {
                        return new RoomOpenHelper.ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + expected + "\n Found:\n" + found);
                     } else {
                        ((HashMap)(columns = new HashMap(2))).put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                        ((HashMap)columns).put("long_value", new TableInfo.Column("long_value", "INTEGER", false, 0, null, 1));
                        foreignKeys = new HashSet(0);
                        indices = new HashSet(0);
                        expected = new TableInfo("Preference", (Map)columns, (Set)foreignKeys, (Set)indices);
                        found = TableInfo.read(supportSQLiteDatabase, "Preference");
                        if(!expected.equals(found)) {
                           return new RoomOpenHelper.ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + expected + "\n Found:\n" + found);
                        } else {
                           // Reached only when all seven tables matched, so no message is given.
                           return new RoomOpenHelper.ValidationResult(true, (String)null);
                        }
                     }
                  }
               }
            }
         }
      }
   }

   private final void logError(Throwable t) {
   }

   /**
    * Creates the seven work tables, their indices and Room's master table. IF NOT EXISTS lets it
    * run on a database that already holds some of them without error. Dependency refers to
    * WorkSpec before WorkSpec is created; SQLite checks foreign key targets only when rows change,
    * so this order is accepted.
    */
   public static void createTables(SupportSQLiteDatabase supportSQLiteDatabase) {
      SupportSQLiteDatabase database = supportSQLiteDatabase;
      database.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      database.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
      database.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
      database.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
      database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
      database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
      database.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
      database.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      database.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
      database.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      database.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
      // Room reads the identity hash from this table to detect a schema that differs from the one
      // the code expects.
      database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // INSERT OR REPLACE keeps a single row with id 42 and overwrites its hash on every run.
      database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
   }

   /**
    * Picks a display name from properties, or null. For class "information" with a non-empty ref
    * the ref wins at once. Otherwise the order is name, then ele with " m" appended, then
    * housenumber, then ref. A feature with only ele "957" gives "957 m".
    */
   public static String getFeatureName(Feature feat) {
      if(feat == null) {
         return null;
      } else {
         String kind = GeoUtils.getFeatureString("class", feat);
         String ref = GeoUtils.getFeatureString("ref", feat);
         if(!"information".equals(kind) || TextUtils.isEmpty(ref)) {
            String name = GeoUtils.getFeatureString("name", feat);
            if(!TextUtils.isEmpty(name)) {
               return name;
            }

            String ele = GeoUtils.getFeatureString("ele", feat);
            if(!TextUtils.isEmpty(ele)) {
               return ele + " m";
            }

            String house = GeoUtils.getFeatureString("housenumber", feat);
            if(!TextUtils.isEmpty(house)) {
               return house;
            }

            if(TextUtils.isEmpty(ref)) {
               return null;
            }
         }

         return ref;
      }
   }

   /**
    * Unbinds a connection through the entry bindService recorded for it.
    * UntrackedServiceConnection objects and connections absent from the map are unbound directly.
    * Exceptions that mean the service is no longer bound are swallowed, so unbinding twice does
    * not throw.
    */
   public final void unbindService(Context context, ServiceConnection connection) {
      ConcurrentHashMap connections = (ConcurrentHashMap)this.delegate;
      if(!(connection instanceof UntrackedServiceConnection) && connections.containsKey(connection)) {
         try {
            ServiceConnection tracked = (ServiceConnection)connections.get(connection);
            try {
               context.unbindService(tracked);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
               // The service may already be unbound.
            }
         } finally {
            // The finally drops the map entry even if unbinding throws an exception not caught
            // above, so a failed unbind leaves no record behind.
            connections.remove(connection);
         }
         return;
      }

      try {
         context.unbindService(connection);
      } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
         // The service may already be unbound.
      }
   }

   /**
    * Passes the route to the controller only when the list, the style and exactly two non-null
    * segments are present; anything else clears the controller with nulls, so partial data is not
    * passed on.
    */
   public final void setRouteData(List list, PathSegment[] segments, MultiTypeHolder style) {
      RecordedValuesController controller = (RecordedValuesController)this.delegate;
      if(list != null && segments != null && segments.length == 2 && segments[0] != null && segments[1] != null && style != null) {
         controller.setData(list, segments, style);
         return;
      }

      controller.setData(null, null, null);
   }

   /**
    * Binds to a service and, unless the connection is an UntrackedServiceConnection, records it in
    * the delegate map so unbindService can find it. A target in a stopped package is refused with
    * false and a warning before any record is made. On API 29 and later a given executor selects
    * the bindService overload that delivers callbacks on it.
    */
   public final boolean bindService(Context context, String callerName, Intent intent, ServiceConnection connection, int flags,
         Executor executor) {
      ConcurrentHashMap connections = (ConcurrentHashMap)this.delegate;
      ComponentName component = intent.getComponent();
      checkStopped: {
         if(component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
               // 0x200000: the package is in the stopped state.
               if((Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & 0x200000) == 0) {
                  break checkStopped;
               }
            } catch (PackageManager.NameNotFoundException e) {
               // An unknown package is not treated as stopped; the bind is attempted and the
               // system decides.
               break checkStopped;
            }

            Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
            return false;
         }
      }

      boolean bound;
      if(!(connection instanceof UntrackedServiceConnection)) {
         // putIfAbsent keeps the first value for a key. The warning fires only when an equal but
         // distinct connection is already stored; binding the same object again stores nothing new
         // and logs nothing.
         ServiceConnection previous = (ServiceConnection)connections.putIfAbsent(connection, connection);
         if(previous != null && connection != previous) {
            Log.w("ConnectionTracker",
                  String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, callerName,
                  intent.getAction()));
         }

         if(executor == null) {
            executor = null;
         }

         try {
            if(Build.VERSION.SDK_INT >= 29 && executor != null) {
               bound = context.bindService(intent, flags, executor, connection);
            } else {
               bound = context.bindService(intent, connection, flags);
            }
         } catch (Throwable e) {
            // Removing with both key and value deletes the entry only if it still maps to this
            // connection; the exception is then rethrown unchanged.
            connections.remove(connection, connection);
            throw e;
         }

         // A false return means no binding exists, so the record is dropped to keep the map in
         // step with real bindings.
         if(!bound) {
            connections.remove(connection, connection);
            return false;
         }
      } else {
         if(executor == null) {
            executor = null;
         }

         // Untracked connections go straight to the system without touching the map.
         bound = Build.VERSION.SDK_INT >= 29 && executor != null
               ? context.bindService(intent, flags, executor, connection) : context.bindService(intent, connection, flags);
      }

      return bound;
   }

   /**
    * Maps the media_type field to a result code: 0 gives 2, 1 gives 1, and any other value,
    * including the -1 default for a missing field, gives 3.
    */
   public final int getMediaType() {
      int mediaType = ((JSONObject)this.delegate).optInt("media_type", -1);
      if(mediaType != 0) {
         if(mediaType != 1) {
            return 3;
         }

         return 1;
      }

      return 2;
   }

   /**
    * Writes obj as a length-prefixed nested message: the field tag with wire type 2, then the
    * serialized size as an unsigned 32-bit value, then the body through the schema with this
    * encoder as writer. The size must come from the same schema before the body is written, since
    * a reader uses it to find where the nested message ends.
    */
   public final void write(int num, Object obj, MessageSchema ser) throws EncodingException {
      CodedOutput cos = (CodedOutput)this.delegate;
      SerializableMessage abs = (SerializableMessage)obj;
      cos.writeTag(num, 2);
      int serializedSize = abs.getSerializedSize(ser);
      cos.writeUInt32NoTag(serializedSize);
      ser.writeTo(abs, this);
   }

   @Override
   public final void notifyChanged() {
      ((ChangeSource)this.delegate).observer.onChanged();
   }

   /**
    * Fails the session only when this call is still its current call, no streams are attached yet
    * and its state is 2; a failure from an older or already answered call is logged and otherwise
    * ignored.
    */
   @Override
   public final void onFailure(HttpCall call, IOException e) {
      Logger2.e("Exception caught", e);
      StreamSession s = (StreamSession)this.delegate;
      if(s.call == call && s.streams == null && s.state == 2) {
         s.fail(5);
      }

   }

   @Override
   public final HandlerResult handleRequest(HandlerRequest request) {
      return ((RequestProcessor)this.delegate).handle(request);
   }

   /**
    * Bottom edge of the usable area: height minus bottom padding, so a 1000 px view with 40 px
    * padding gives 960.
    */
   @Override
   public final int getExtent() {
      RecyclerView.LayoutManager rv = (RecyclerView.LayoutManager)this.delegate;
      return rv.getHeight() - rv.getPaddingBottom();
   }

   /**
    * TaskUtil completes the task source with a null result when the Status is successful and with
    * an ApiException built from the Status otherwise.
    */
   @Override
   public final void onResult(Result result) {
      TaskUtil.setResultOrApiException((Status)result, null, (TaskCompletionSource)this.delegate);
   }

   /**
    * A NoQualifier passes through unchanged; any other qualifier is wrapped with the negated
    * offset from the delegate, so an offset of 5 gives an OffsetQualifier of -5.
    */
   public final Qualified applyQualifierToFunctionTypes(Qualified qualified) {
      if(qualified instanceof NoQualifier) {
         return qualified;
      }

      return new OffsetQualifier(-((OffsetSource)this.delegate).getOffset(), qualified);
   }

   /**
    * Outer top of the item including its decoration inset and top margin: top 100, inset 8 and
    * margin 4 give 88.
    */
   @Override
   public final int getDecoratedTop(View v) {
      ItemLayoutParams params = (ItemLayoutParams)v.getLayoutParams();
      return v.getTop() - ((ItemLayoutParams)v.getLayoutParams()).decorInsets.top - params.topMargin;
   }

   /**
    * Packs the grid into bytes: two zero bits first, then one bit per cell for indexes 0 to rows x
    * columns - 1, set when the cell is set. A 3 by 3 grid writes 2 + 9 = 11 bits. The bytes are
    * taken only after writer.close, so anything the writer holds until closing is included; an
    * IOException becomes an IllegalStateException.
    */
   @Override
   public final byte[] getData() {
      BitmapTile grid = (BitmapTile)this.delegate;
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      BitWriter writer = new BitWriter(stream);
      try {
         writer.writeBits(0L, (byte) 2);
         int count = grid.rows * grid.columns;
         for (int index = 0; index < count; index++) {
            writer.writeBits(grid.isSet(index) ? 1L : 0L, (byte) 1);
         }
         writer.close();
      } catch (IOException e) {
         throw new IllegalStateException("Exception caught", e);
      }

      return stream.toByteArray();
   }

   @Override
   public final View getChildAt(int index) {
      return ((RecyclerView.LayoutManager)this.delegate).getChildAt(index);
   }

   /**
    * Unwraps the event and forwards it to the delegate listener; a RemoteException from the
    * listener is logged and not rethrown.
    */
   @Override
   public final void deliver(EventData event) {
      try {
         if(false) {
            throw (RemoteException) null;
         }

         ((RemoteEventListener)this.delegate).onEvent(event.unwrap());
         return;
      } catch (RemoteException e) {
         LogUtil.exception("", e);
         return;
      }
   }

   /**
    * Runs the other way from most methods: the argument receives the delegate item.
    */
   @Override
   public final void applyTo(Object obj) {
      ((Receiver)obj).accept((ReceivedItem)this.delegate);
   }

   @Override
   public final int getPaddingTop2() {
      return ((RecyclerView.LayoutManager)this.delegate).getPaddingTop();
   }

   /**
    * Handles an HTTP response for a stream session. A response that is not for the session's
    * current call, or that arrives after streams exist or outside state 2, is closed so its
    * resources are released. Otherwise new SessionStreams are attached and a handshake message is
    * sent; if sending fails the streams are closed.
    */
   @Override
   public final void onResponse(HttpCall call, HttpResponse response) {
      StreamSession session = (StreamSession)this.delegate;
      if(session.call == call && session.streams == null && session.state == 2) {
         response.attachStreams(session.streams = new SessionStreams(session), false);
         SessionStreams streams = session.streams;
         StreamSession owner = streams.session;
         // Checks that the session still points at these streams and is still in state 2 after
         // attachStreams ran; otherwise an error is reported and nothing is sent.
         if(owner.streams != streams || owner.state != 2) {
            Log2.reportError("Invalid state!");
            return;
         }

         try {
            HandshakeMessage builder = new HandshakeMessage();
            builder.version = 1;
            builder.type = 1;
            // fieldMask starts at 8 and gains 16 once deviceModel has been set.
            builder.fieldMask = 8;
            Pattern id = GeoUtils.idPattern;
            String model = Build.MODEL;
            Objects.requireNonNull(model);
            builder.deviceModel = model;
            builder.fieldMask = ((builder.fieldMask | 16));
            streams.send(builder, null);
         } catch (IOException e) {
            Logger2.e("Exception caught", e);
            streams.close(5, false, true);
         }
      } else {
         response.close();
      }

   }

   /**
    * Success callback, by kind: 13 records that the ads webview came up, 21 resumes the delegate's
    * target, and any other kind treats obj as a database and runs the delegate action on it.
    */
   @Override
   public final void onSuccess(Object obj) {
      switch (this.kind) {
      case 13: {
         int level = LogUtil.level;
         LogUtil.info("Initialized webview successfully for SDKCore.");
         ConfigFlag enabledFlag = ConfigFlags.webViewSignalsEnabled;
         // The ping and the ready flag are set only while the webview signals flag is on; onError
         // reads webViewReady and stops retrying once it is true.
         if((Boolean)ConfigRegistry.instance.flags.get(enabledFlag)) {
            Pair[] pairs = new Pair[5];
            WebViewSignalLoader generator = (WebViewSignalLoader)this.delegate;
            pairs[0] = new Pair<>("se", "query_g");
            pairs[1] = new Pair<>("ad_format", "BANNER");
            pairs[2] = new Pair<>("rtype", "6");
            pairs[3] = new Pair<>("scar", "true");
            // sgi_rn carries the retry counter as it stands now; onError increments it on failures
            // while the flag is on and the webview is not ready.
            pairs[4] = new Pair<>("sgi_rn", Integer.toString(generator.retryCount.get()));
            Pings.send(generator.pingContext, "sgs", pairs);
            generator.webViewReady.set(true);
         }
         return;
      }
      case 21:
         ((Resumable)this.delegate).target.resume();
         return;
      default: {
         SQLiteDatabase database = (SQLiteDatabase)obj;
         // An exception from the action is logged and not rethrown, so it does not reach the
         // caller of onSuccess.
         try {
            ((DatabaseAction)this.delegate).execute(database);
         } catch (Exception e) {
            String msg = String.valueOf(e.getMessage());
            int level = LogUtil.level;
            LogUtil.error("Error executing function on offline buffered ping database: ".concat(msg));
         }
         return;
      }
      }
   }

   /**
    * Outer bottom of the item including decoration inset and bottom margin, the mirror of
    * getDecoratedTop: bottom 300, inset 8 and margin 4 give 312.
    */
   @Override
   public final int getDecoratedBottom(View v) {
      ItemLayoutParams params = (ItemLayoutParams)v.getLayoutParams();
      return v.getBottom() + ((ItemLayoutParams)v.getLayoutParams()).decorInsets.bottom + params.bottomMargin;
   }

   /**
    * Builds labelled extra-information text for a feature, keyed by string resource id. Matching
    * types are gathered per property from FeatureExtraInfoType.RULES_INDEX, sorted by
    * FeatureExtraInfoType.order, and the first type for each label decides its entry. Four labels
    * produce text: alternate names, bus routes, website and wiki links. The result is null when no
    * type matches, and can be an empty map when types match but none yields text.
    */
   public final HashMap getFeatureInfo(Feature feat) {
      AppContext app = (AppContext)this.delegate;
      if(feat == null) {
         return null;
      }

      ArrayList types = FeatureExtraInfoType.RULES;
      ArrayList list = new ArrayList(1);
      for (Map.Entry<String, JsonElement> entry : feat.properties().entrySet()) {
         String key = entry.getKey();
         // A JSON null property becomes a Java null, which makes the loop below look up only the
         // types registered for any value.
         String value = entry.getValue() != null && !entry.getValue().isJsonNull()?entry.getValue().getAsString():null;
         Map map = (Map)FeatureExtraInfoType.RULES_INDEX.get(key);
         if(map != null) {
            // Types registered for this exact value first, then those for any value.
            while (true) {
               List itemList = (List)map.get(value);
               if(itemList != null) {
                  for (Object candidate : itemList) {
                     FeatureExtraInfoType type = (FeatureExtraInfoType)candidate;
                     if(type.matches(feat)) {
                        list.add(type);
                     }
                  }
               }

               if(value == null) {
                  break;
               }

               value = null;
            }
         }
      }

      Collections.sort(list, FeatureExtraInfoType.order);
      HashMap ret = null;
      for (Object next : list) {
         FeatureExtraInfoType item = (FeatureExtraInfoType)next;
         if(ret == null) {
            ret = new HashMap(4);
         }

         int label = item.labelResId;
         // After sorting, the first type with a label fills it and later types with that label are
         // skipped; a type that produced nothing leaves the label open for the next one.
         if(!ret.containsKey(Integer.valueOf(label))) {
            String names;
            if(label == R.string.feature_extra_info_type_alt_name) {
               names = GeoUtils.getFeatureString("names", feat);
               if(!TextUtils.isEmpty(names)) {
                  try {
                     // Names come from the names property and are joined with two spaces, each
                     // formatted by the app's text formatter; a parse error is logged and the
                     // label left out.
                     ArrayList nameList = GeoUtils.parseStringList(names);
                     if(!nameList.isEmpty()) {
                        SpannableStringBuilder text = new SpannableStringBuilder();
                        for (Object nameItem : nameList) {
                           String name = (String)nameItem;
                           if(text.length() > 0) {
                              text.append("  ");
                           }

                           text.append(app.textFormatter.formatName(name));
                        }

                        ret.put(Integer.valueOf(label), text);
                     }
                  } catch (JSONException ex) {
                     Logger2.e("Exception caught", ex);
                  }
               }
            } else if(label == R.string.feature_extra_info_type_bus_route) {
               names = GeoUtils.getFeatureString("bus_info", feat);
               if(!TextUtils.isEmpty(names)) {
                  try {
                     ArrayList routes = BusRoutesDialogFragment.parseRoutes(names);
                     if(!routes.isEmpty()) {
                        StringBuilder routeCodes = new StringBuilder();
                        for (Object routeItem : routes) {
                           BusRoute route = (BusRoute)routeItem;
                           if(routeCodes.length() > 0) {
                              routeCodes.append(" ");
                           }

                           routeCodes.append(route.code);
                        }

                        SpannableStringBuilder text = new SpannableStringBuilder();
                        text.append(Html.fromHtml("<a href=\"hikingapp://feature/bus_info\">" + TextUtils.htmlEncode(routeCodes.toString()) + "</a>", Html.FROM_HTML_MODE_LEGACY));
                        // Html.fromHtml produces a plain URLSpan; it is swapped for a BusInfoSpan
                        // holding the parsed routes, over the same range and with the same flags.
                        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                           text.setSpan(new BusInfoSpan(span, routes), text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
                           text.removeSpan(span);
                        }

                        ret.put(Integer.valueOf(label), text);
                     }
                  } catch (JSONException ex) {
                     Logger2.e("Exception caught", ex);
                  }
               }
            } else if(label == R.string.feature_extra_info_type_website) {
               names = GeoUtils.getFeatureString("website", feat);
               if(!TextUtils.isEmpty(names)) {
                  // The value is HTML-encoded once and used as both link and text, so a quote or
                  // angle bracket cannot end the attribute early; fromHtml decodes the entities
                  // again.
                  String url = TextUtils.htmlEncode(names);
                  SpannableStringBuilder text = new SpannableStringBuilder();
                  text.append(Html.fromHtml("<a href=\"" + url + "\">" + url + "</a>", Html.FROM_HTML_MODE_LEGACY));
                  for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                     // The URLSpan becomes a LinkSpan over the same range and with the same flags.
                     text.setSpan(new LinkSpan(span, (byte) 0), text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
                     text.removeSpan(span);
                  }

                  ret.put(Integer.valueOf(label), text);
               }
            } else if(label == R.string.feature_extra_info_type_wiki) {
               String wikidata = GeoUtils.getFeatureString("wikidata", feat);
               String wikipedia = GeoUtils.getFeatureString("wikipedia", feat);
               String wikidataURL = null;
               String wikipediaURL = null;
               String wikipediaTitle = null;
               if(!TextUtils.isEmpty(wikidata)) {
                  // Uri.encode escapes characters of the id that cannot appear in a URL path; the
                  // fragment points at the item's Wikipedia sitelinks.
                  wikidataURL = Strings.concat("https://www.wikidata.org/wiki/", Uri.encode(wikidata), "#sitelinks-wikipedia");
               }

               // The tag has the form "lang:Title"; an empty language uses the default site.
               if(!TextUtils.isEmpty(wikipedia)) {
                  // For "en:Lion Rock" the colon is at 2, the title is "Lion Rock" and the link
                  // goes to the en site with the space encoded as %20. Without a colon indexOf
                  // gives -1, so the whole value is the title on the default site; a value ending
                  // in a colon gives no link.
                  int colon = wikipedia.indexOf(':');
                  if(colon < wikipedia.length() - 1) {
                     wikipediaTitle = wikipedia.substring(colon + 1);
                     if(colon > 0) {
                        wikipediaURL = "https://" + Uri.encode(wikipedia.substring(0, colon)) + ".wikipedia.org/wiki/" + Uri.encode(wikipediaTitle);
                     } else {
                        wikipediaURL = Strings.concat("https://wikipedia.org/wiki/", Uri.encode(wikipediaTitle));
                     }
                  }
               }

               // With neither link the type is skipped without an entry, leaving the wiki label
               // free for a later type.
               if(wikidataURL == null && wikipediaURL == null) {
                  continue;
               }

               String wikidataLabel = null;
               if(wikidataURL != null) {
                  wikidataLabel = wikidata + " (" + app.context.getString(R.string.feature_extra_info_type_wikidata) + ")";
               }

               String wikipediaLabel = null;
               if(wikipediaURL != null) {
                  wikipediaLabel = wikipediaTitle + " (" + app.context.getString(R.string.feature_extra_info_type_wikipedia) + ")";
               }

               String linkText;
               String linkUrl;
               if(wikidataURL != null) {
                  if(wikipediaURL != null) {
                     linkText = wikidata + ", " + wikipediaTitle;
                     linkUrl = "hikingapp://feature/wiki";
                  } else {
                     linkText = wikidataLabel;
                     linkUrl = wikidataURL;
                  }
               } else {
                  linkText = wikipediaLabel;
                  linkUrl = wikipediaURL;
               }

               SpannableStringBuilder wikiText = new SpannableStringBuilder();
               wikiText.append(Html.fromHtml("<a href=\"" + linkUrl + "\">" + TextUtils.htmlEncode(linkText) + "</a>", Html.FROM_HTML_MODE_LEGACY));
               for (URLSpan span : wikiText.getSpans(0, wikiText.length(), URLSpan.class)) {
                  wikiText.setSpan(new WikiLinkSpan(span, wikidataLabel, wikidataURL, wikipediaLabel, wikipediaURL), wikiText.getSpanStart(span), wikiText.getSpanEnd(span), wikiText.getSpanFlags(span));
                  wikiText.removeSpan(span);
               }

               ret.put(Integer.valueOf(label), wikiText);
            }
         }
      }

      return ret;
   }

   // Updates the bit-sliced state in place; neither array is used.
   @Override
   public final void transform(byte[] input, byte[] output) {
      // Only bitwise NOT, AND, OR and XOR on ints appear, with no shifts or arithmetic, so each of
      // the 32 bit positions evolves independently of the others. Fields are copied to locals
      // before any later write to them, and many results are XORed into the field's old value, so
      // the order of reads and writes below is part of the function.
      BitState state = (BitState)this.delegate;
      int t1 = state.x1;
      int t2 = state.x2 ^ t1 ^ state.x3;
      int x4 = state.x4;
      int t3 = ~t2 & x4;
      int t4 = state.x5;
      int t5 = state.x6;
      int t6 = ~t5 & t4;
      int x7 = state.x7;
      int t7 = x7 ^ t6;
      int t21 = state.x8;
      int t8 = t21 ^ t4;
      int t9 = t4 & t21;
      int x9 = state.x9;
      int t10 = ~x9;
      int t11 = t4 & t10;
      int t12 = ~state.x10 & t4;
      int t13 = state.x11;
      int t14 = t13 ^ t12 | x9;
      int t15 = state.x12 & t4;
      int x13 = state.x13;
      int t16 = x13 ^ t15;
      int t17 = t15 ^ state.x14;
      int t18 = ~t13;
      int x15 = state.x15;
      int t19 = x7 ^ t4 & x15;
      int t20 = t4 & t18;
      int t22 = t13 ^ t20;
      int t23 = x9 & t22 & x4;
      int t25 = x15 ^ t4 & t13;
      int t26 = ~t22 & x9;
      int t27 = x13 ^ state.x16 & t4;
      int x17 = state.x17;
      int t28 = ~x17;
      int x18 = state.x18;
      int x19 = state.x19;
      int t29 = x18 ^ t27 & t28 ^ t17 & t18;
      int t30 = t29 | x19;
      int t31 = x19 & t29;
      int t32 = state.x20;
      int t33 = t4 & ~t32;
      int x21 = state.x21;
      int t34 = x17 | x21 ^ t33;
      int t35 = t25 ^ (x15 ^ t4) & t10;
      int x22 = state.x22;
      int t36 = ~(t11 ^ t7 ^ t35 & x4) & x22;
      int t37 = x4 & ~t35;
      int x23 = state.x23;
      int t38 = x23 ^ t33;
      int t39 = state.x24;
      int t40 = t8 ^ t26 ^ t23 ^ (t4 & ~t21 ^ t39 ^ t19 & t10 ^ t3) & x22 ^ state.x25;
      state.x25 = t40;
      int t41 = x4 & (t4 & ~t1 ^ t5 ^ state.x26);
      int x27 = state.x27;
      int t42 = t4 & x27;
      int t43 = x27 ^ t42;
      int t44 = x4 & ~(x9 | t5 ^ t20);
      int x28 = state.x28;
      int t45 = t16 ^ (x17 | t43);
      int t46 = t8 ^ (t13 ^ t6) & t10 ^ t41 ^ ~(t9 ^ t14 ^ (t12 ^ x28 ^ state.x29) & x4) & x22 ^ state.x30;
      state.x30 = t46;
      int x31 = state.x31;
      int t47 = ~x31;
      int t48 = t46 & t47;
      int t49 = x31 ^ t48;
      int t50 = state.x32 ^ t33 ^ t34 ^ (t32 ^ t4 & ~x18 ^ state.x33) & t18;
      int t51 = state.x34 = t39 ^ t4 ^ x9 ^ t37 ^ t36 ^ state.x34;
      int t52 = t38 ^ (x17 | t42) ^ (t13 | t43 ^ x17 & ~(x23 ^ t42));
      int t53 = t52 ^ t31 ^ state.x35;
      state.x35 = t53;
      int t54 = t52 ^ t30 ^ state.x36;
      state.x36 = t54;
      int x37 = state.x37;
      int t55 = t45 ^ (t13 | t42 ^ (x21 ^ t42) & t28);
      int t56 = t55 ^ (t50 | x19) ^ x37;
      state.x37 = t56;
      int t57 = t55 ^ x19 & t50 ^ state.x38;
      state.x38 = t57;
      int t58 = state.x40 = t7 ^ x9 & (x28 ^ t4 & ~x28) ^ state.x39 ^ x22 & ~((x28 ^ t4 & x28) & t10 ^ t44) ^ state.x40;
      int x41 = state.x41;
      int t59 = state.x42;
      int t60 = state.x43 ^ x41 & ~t59 ^ state.x44;
      int t61 = state.x45;
      int t62 = ~t60;
      int t63 = t61 & t62;
      int t64 = t61 ^ t63;
      int x46 = state.x46;
      int t65 = state.x47;
      int t66 = t65 ^ x46 & t62;
      int t67 = state.x48;
      int t68 = t67 | t66;
      int t69 = state.x49 | t60;
      int t70 = state.x50;
      int t71 = ~(t70 ^ t69) & t67;
      int t72 = state.x51;
      int t73 = t61 ^ t72 & t62 | t67;
      int t74 = t60 | t72;
      int x52 = state.x52;
      int t75 = x52 ^ t74;
      int t76 = t60 | t65;
      int t77 = t67 | t61 ^ t76;
      int t78 = t60 | x46;
      int x53 = state.x53;
      int t79 = t72 ^ t76;
      int t80 = t72 ^ t63;
      int t81 = t60 | x52;
      int t82 = ~t67;
      int t83 = state.x54;
      int t84 = t83 & (t64 ^ t67 & ~(x52 ^ t81));
      int t85 = t72 ^ t60;
      int x55 = state.x55;
      int t86 = t65 ^ state.x56 & t62;
      int t87 = t83 & (t64 ^ (t74 | t67));
      int t88 = t66 ^ ~(x53 ^ t78) & t67 ^ t83 & ~(t85 ^ t67 & (t61 ^ t78)) ^ ~(t85 ^ t68 ^ t83 & (t85 ^ t73)) & x55
            ^ state.x57;
      state.x57 = t88;
      int t89 = t60 | t61;
      int t90 = x52 ^ t89;
      int t91 = t83 & ~(t80 ^ t67 & ~t86);
      int x58 = state.x58;
      int t92 = state.x59 ^ x58 & t60;
      int t93 = state.x60;
      int t94 = ~t93;
      int t95 = state.x61 = t85 ^ t67 & t89 ^ t83 & (t75 ^ t78 & t82) ^ ~(t89 ^ t77 ^ t84) & x55 ^ state.x61;
      int t96 = state.x62 & t60;
      int t97 = t93 | state.x63 ^ t96;
      int t98 = state.x64 & t60;
      int t99 = ~(state.x65 ^ t98 ^ t92 & t94) & x55;
      int t100 = state.x66 & t60;
      int x67 = state.x67;
      int t101 = x67 ^ t100;
      int t102 = ~(t101 ^ (t93 | t101)) & x55;
      int x68 = state.x68;
      int t103 = t86 ^ t67 & (x53 & t62);
      int t104 = x68 & t62 ^ x58;
      int t105 = state.x69 & t60;
      int x70 = state.x70;
      int t106 = x70 ^ t105;
      int t107 = t93 | state.x71 ^ ~x58 & t60;
      int t108 = t83 & (t70 ^ t76 ^ state.x72);
      int x73 = state.x73;
      int t109 = t93 | state.x74 ^ ~x73 & t60;
      int t110 = t90 ^ t79 & t82 ^ t91 ^ ~(t80 ^ (t72 ^ t70 & t62) & t82 ^ t87) & x55 ^ state.x75;
      state.x75 = t110;
      int t111 = t53 | t110;
      int t112 = t53 & ~t110;
      int t113 = t110 & t53;
      int t114 = ~t53;
      int t115 = ~t113;
      int t116 = t53 & t115;
      int t117 = t110 ^ t53;
      int t118 = state.x76 ^ t60 ^ t109 ^ t102 ^ t59;
      // x65 was already consumed in computing t99 above; writing it earlier would change that
      // result.
      state.x65 = t118;
      int t119 = t93 | state.x77 & t60;
      int t120 = state.x78 & t60;
      int t121 = t106 ^ t107 ^ x55 & (state.x79 ^ t120 ^ t97) ^ state.x80;
      state.x80 = t121;
      // x13, x58, x78 and x79 were all read earlier in this update, so these new values take
      // effect only in the next call.
      state.x13 = t58 & ~t121;
      state.x78 = state.x58 = t121 | t58;
      state.x79 = t58 ^ t121;
      int t122 = state.x81;
      int t123 = x73 ^ ~x70 & t60 ^ t119;
      int t124 = (t104 ^ (x67 ^ t96) & t94) & ~x55 ^ t123 ^ t122;
      state.x81 = t124;
      state.x62 = t57 | t124;
      int t125 = t123 ^ t99 ^ state.x82;
      state.x82 = t125;
      int t126 = ~t125;
      int t127 = t53 & t126;
      int t128 = t125 | t53;
      int t129 = t125 | t116;
      int t130 = t53 ^ t129;
      int t131 = t75 ^ t71 ^ t108 ^ x55 & ~(t103 ^ t83 & ~(t89 ^ t67 & ~t81)) ^ state.x83;
      state.x83 = t131;
      int t132 = t59 | state.x84;
      int t133 = state.x85 ^ t132 ^ state.x86;
      int t134 = state.x87 | t133;
      int t135 = state.x88 ^ t134 ^ state.x89;
      state.x89 = t135;
      int t136 = t135 & t115;
      int t137 = state.x90 | t133;
      int t138 = state.x91 = state.x92 ^ t137 ^ state.x91;
      int t139 = state.x93 | t133;
      int t140 = state.x94 ^ t139 ^ state.x95;
      state.x95 = t140;
      int t141 = t140 ^ x31;
      int t142 = t140 & t118;
      int t143 = t140 & t47;
      int t144 = t46 & t143;
      int t145 = x31 | t143;
      int t146 = t48 ^ t145;
      int t147 = t140 | x31;
      int t148 = ~t140;
      int t149 = t46 & t148;
      int t150 = ~t118;
      int t151 = t118 ^ t140 & t150;
      int t152 = x31 & t148;
      int t153 = t46 & ~(x31 & ~t152);
      int t154 = x31 ^ t153;
      int t155 = t152 ^ t46;
      int t156 = t46 & t152;
      int t157 = t140 & x31;
      int t158 = t46 & t157;
      int t159 = t157 ^ t46;
      int t160 = t46 & t140;
      int t161 = t118 ^ t142;
      int t162 = ~t54;
      int t163 = state.x96 & ~t133;
      int t164 = state.x97 ^ t163 ^ state.x98;
      state.x98 = t164;
      int t165 = ~t164;
      int t166 = t56 & t165;
      int t167 = t59 | state.x99;
      int t168 = state.x100 ^ t167 ^ state.x101;
      int t169 = state.x102;
      int t170 = ~t169;
      int x103 = state.x103;
      int t171 = t168 & t170;
      int t172 = x103 ^ t171;
      int t173 = state.x104;
      int x105 = state.x105;
      int x106 = state.x106;
      int t174 = x106 | ~(t168 & t173) & x105 ^ t173;
      int t175 = t168 & state.x107;
      int t176 = state.x108;
      int t177 = x105 & ~(t176 ^ t175);
      int t178 = state.x109;
      int t179 = t168 & ~t176;
      int t180 = t176 ^ t168 & t176;
      int t181 = x105 & ~(t178 ^ t179);
      int x110 = state.x110;
      int t182 = t143 ^ t144;
      int t183 = t147 ^ t144;
      int t184 = t145 ^ t149;
      int t185 = t141 ^ t156;
      int t186 = t141 ^ t158;
      int t187 = t157 ^ t149;
      int t188 = t140 ^ t160;
      int t189 = t180 ^ x110;
      int t190 = t168 ^ x105 & t180;
      int x111 = state.x111;
      int t191 = ~x106;
      int t192 = t168 & ~x111;
      int x112 = state.x112;
      int t193 = x112 ^ t192 ^ t181 ^ state.x113;
      int t194 = state.x114;
      int t195 = ~t194;
      int t196 = t168 & ~x103;
      int t197 = x106 | x105 & (t176 ^ t196);
      int t198 = t173 ^ t168 ^ t177 ^ state.x115 ^ t193 & t195 ^ state.x116;
      state.x116 = t198;
      state.x113 = t198 & t165;
      int t199 = t194 | (t196 ^ state.x117) & t191 ^ t179;
      int t200 = x112 ^ t168 & x112 ^ state.x118;
      int t201 = t176 ^ t168 & t169;
      int t202 = t172 ^ x105 & (t176 ^ t179) ^ (x105 | t201) & t191 ^ (t194 | x105 & ~(x111 ^ t192) ^ t189 & t191) ^ state.x119;
      state.x119 = t202;
      int t203 = t202 | t155;
      int t204 = ~t202;
      int t205 = t155 ^ (t202 | t182);
      int t206 = t57 | t186 ^ (t202 | t183) ^ t95 & (t141 ^ t187 & t204);
      int t207 = t95 & (t159 ^ t155 & t204);
      int t208 = t95 & (t143 ^ t155 & t202);
      int t209 = t146 ^ (t202 | t154);
      int t210 = t49 ^ t184 & t204 ^ t95 & ~(t202 & ~t145) ^ (t57 | t158 ^ t95 & (t140 ^ t188 & t204)) ^ state.x120;
      state.x120 = t210;
      int t211 = t111 & t114;
      int t212 = t125 | t113;
      int t213 = t152 ^ t153;
      int t214 = t125 | t110;
      int t215 = t117 ^ t111 & t126;
      int t216 = t117 ^ t117 & t126;
      int t217 = t211 ^ t127;
      int t218 = t110 ^ (t125 | t211);
      int t219 = t110 ^ t128;
      int t220 = t111 ^ t212;
      int t221 = t117 ^ t127;
      int t222 = t110 ^ t127;
      int t223 = t117 ^ t110 & t126;
      int t224 = t205 ^ t95 & ~(t143 ^ t145 & t204);
      int t225 = t224 ^ t206 ^ t67;
      state.x48 = t225;
      int t226 = t224 ^ t57 & (t209 ^ t95 & (t146 ^ t160 & t204)) ^ t194;
      state.x28 = t226;
      int t227 = ~t57;
      state.x17 = t185 ^ t203 ^ t207 ^ (t154 ^ t213 & t204 ^ t208) & t227 ^ x17;
      int t228 = state.x121 ^ x105 & ~(t168 & ~t173) ^ t197 ^ (t190 ^ t200 & t191) & t195 ^ state.x122;
      state.x122 = t228;
      int t229 = state.x118 = t228 & t124;
      int t230 = t228 & t51;
      state.x104 = t228 ^ t131;
      int t231 = t131 | t228;
      int t232 = ~t228 & t131;
      int t233 = t51 & t232;
      int t234 = ~t232 & t131;
      int t235 = t228 & ~t131;
      state.x46 = t235;
      int t236 = t131 | t235;
      int t237 = t51 & t236;
      int t238 = t228 & ~t124;
      state.x63 = t138 | t229 ^ t238 & t227;
      state.x26 = t238;
      int t239 = state.x88 = t228 & t131;
      int t240 = t201 ^ x105 & (t169 ^ t171) ^ t174 ^ t199 ^ state.x123;
      state.x123 = t240;
      int t241 = ~t240;
      int t242 = t222 ^ t215 & t241 ^ t135 & ~(t218 ^ ~t222 & t240)
            ^ t58 & ~(t211 ^ t240 & t220 ^ t135 & (t216 ^ ~t117 & t240)) ^ x22;
      state.x22 = t242;
      int t243 = t221 | t240;
      state.x21 = t223 ^ t214 & t241 ^ t135 & (t222 ^ t243) ^ t58 & ~(~t219 & t240 ^ t135 & ~(t53 ^ ~t223 & t240)) ^ x21;
      int t244 = t116 ^ t125;
      int t245 = t113 ^ t212;
      int t246 = t244 ^ ~(t113 ^ t113 & t126) & t240 ^ t135 & (t130 ^ t240 & t110)
            ^ t58 & ((t240 | t217) ^ t135 & ~(t245 ^ t243)) ^ t61;
      state.x45 = t246;
      int t247 = t246 & t225;
      int t248 = t117 ^ ~t245 & t240 ^ t136 ^ t58 & (t244 ^ t240 & (t112 & t126) ^ t135 & ~(t129 ^ t240 & t216)) ^ x103;
      state.x103 = t248;
      int t249 = state.x56 = t248 & t226;
      int t250 = state.x27 = t210 | t248;
      int t251 = ~t248;
      state.x50 = t250 & t251;
      state.x69 = t248 ^ t226;
      state.x67 = ~t210 & t248;
      state.x71 = ~(state.x74 = t248 & t210) & t248;
      int t252 = state.x43 = t210 ^ t248;
      state.x117 = t226 | t248;
      state.x64 = (state.x49 = ~t226 & t248) | t226;
      state.x51 = ~(state.x77 = t251 & t226) & t226;
      // x124 gets its new value further down, so this step uses the value left by the previous
      // call.
      int t253 = state.x124 ^ state.x125;
      state.x125 = t253;
      int t254 = ~t253;
      int t255 = x23 & t254;
      int t256 = state.x126;
      state.x127 = x23 ^ t256 & t254;
      int t257 = state.x128;
      int t258 = t257 & t254;
      int t259 = t258 & t170;
      int t260 = t257 ^ state.x129 & t254;
      int t261 = state.x130;
      int t262 = t261 ^ t258 ^ x19 & (t256 ^ t255) | t169;
      int t263 = state.x131;
      int t264 = t263 & t254;
      int t265 = state.x132;
      int t266 = t261 ^ t253;
      int t267 = x19 & ~(t253 | state.x133);
      int t268 = state.x134;
      int t269 = x19 & t264;
      int t270 = x19 & ~(x23 ^ (t253 | t268));
      int t271 = t263 ^ t255;
      state.x47 = t194 | t261 ^ (x23 ^ (t253 | t265) ^ x19 & ~t266) & t170;
      int t272 = t161 & t162;
      int t273 = t253 | x23;
      int t274 = t194 | t271 ^ x19 & t266 ^ t262;
      state.x90 = t169 | t256 ^ x19 & (t257 ^ t273);
      int t275 = t266 ^ x19 ^ (t256 ^ x19 & (t268 ^ t273)) & t170
            ^ (t265 ^ t264 ^ t267 ^ (t264 ^ x19 & ~t271) & t170) & t195 ^ state.x135;
      state.x135 = t275;
      int t276 = t275 ^ t125;
      int t277 = t276 ^ (t40 | t276);
      int t278 = t53 & ~t277;
      int t279 = t275 & t126;
      int t280 = t277 & t53;
      int t281 = ~t40;
      int t282 = t275 & t281;
      int x136 = state.x136;
      int t283 = x136 & (t279 ^ t282 & t53);
      int t284 = t118 | t275;
      int t285 = ~t275;
      int t286 = t284 & t285;
      int t287 = t286 ^ t142;
      int t288 = t54 & t287;
      int t289 = t118 ^ t140 & ~t286;
      int t290 = t275 ^ t142;
      int t291 = t118 & t285;
      int t292 = t140 & t291;
      int t293 = t202 | t284 ^ t292 ^ t272;
      int t294 = t291 ^ t140 ^ t54;
      int t295 = t118 ^ t275;
      int t296 = t284 ^ t140 & ~t295 ^ (t54 | t290);
      int t297 = t289 ^ t54 & t290 ^ (t202 | t292) ^ t40 & ~(t296 ^ t296 & t204) ^ t133;
      state.x86 = t297;
      int t298 = t295 ^ t142 | t54;
      int t299 = t275 & t150 ^ t142;
      int t300 = t299 & t162;
      int t301 = (t151 ^ t300) & t204;
      int t302 = t299 ^ t288 ^ (t289 ^ t54 & ~t287) & t204
            ^ t40 & ~(t292 ^ (t287 | t54) ^ (t202 | t140 ^ (t286 ^ t140 & t295 | t54))) ^ t168;
      state.x101 = t302;
      state.x97 = t249 & ~t302;
      state.x110 = t226 & t302;
      state.x53 = t302 & t248;
      int t303 = t40 | t275;
      int t304 = t275 & t125;
      int t305 = t40 | t304;
      int t306 = (t299 ^ t54 & ~t299) & t204;
      int t307 = t40 | t125 & ~t304;
      state.x5 = t289 ^ t298 ^ t293 ^ t40 & ~(t295 ^ t292 ^ t300 ^ (t292 ^ (t54 | t275)) & t204) ^ t4;
      int t308 = t304 & t281;
      int t309 = t54 | t275 ^ t140 & t275;
      int t310 = t125 | t275;
      int t311 = t310 & t126;
      int t312 = t311 ^ t305;
      int t313 = t311 ^ t40;
      int t314 = ~t88;
      int t315 = t310 ^ t308;
      state.x6 = t312 ^ t315 & t114 ^ x136 & (t312 ^ t53 & ~(t279 ^ t307)) ^ (t310 ^ (t40 | t310) ^ t53 & (t304 ^ t305) | t88)
            ^ t5;
      int t316 = t310 ^ t307;
      state.x84 = t276 ^ t316 & t53 ^ x136 & ~(t40 ^ t53 & ~(t310 ^ t303)) ^ (t313 ^ t53 & ~(t275 ^ t307) ^ t283) & t314
            ^ t253;
      int t317 = t125 & t285;
      state.x137 = t312 ^ t278 ^ x136 & (t53 | t315) ^ (t317 ^ t308 ^ t280 ^ x136 & ~(t40 ^ (t53 | t310 ^ t40))) & t314 ^ state.x137;
      int t318 = t276 ^ (t53 | t310 & t281) ^ x136 & ~(t313 ^ t316 & t114)
            ^ (t88 | t282 ^ t317 & t281 & t114 ^ x136 & (t282 ^ t53 & ~t310)) ^ t83;
      state.x54 = t318;
      int t319 = ~t318;
      int t320 = t246 & t319;
      int t321 = t225 & t318;
      int t322 = t321 ^ t247;
      int t323 = t225 & t319;
      int t324 = state.x108 = t323 ^ t320;
      int t325 = t246 & t323;
      int t326 = ~t323 & t225;
      state.x109 = t326;
      int t327 = state.x16 = t326 ^ t246 & t321;
      int t328 = ~t326 & t246;
      state.x99 = t318 & ~t297;
      state.x100 = ~(state.x131 = t242 & t318) & t242;
      int t329 = ~t242;
      state.x112 = t318 & t329;
      int t330 = t294 ^ t306;
      state.x14 = (state.x133 = t318 ^ t242) ^ t297;
      int t331 = ~t225;
      int t332 = t318 & t331;
      int t333 = t332 | t225;
      int t334 = t333 ^ t247;
      int t335 = t246 & t332;
      int t336 = ~t332 & t246;
      // x1 was read at the start of this update; its new value is seen only by the next call.
      int t337 = state.x1 = (t318 | t225) ^ t336;
      int t338 = state.x72 = t321 ^ t335;
      state.x24 = (state.x15 = t318 | t242) & t329;
      state.x18 = t242 & t319;
      int t339 = state.x20 = t333 ^ t246 & t318;
      int t340 = t318 ^ t225;
      int t341 = state.x93 = t340 ^ t336;
      state.x39 = t340 ^ t328;
      int t342 = t247 ^ t340;
      state.x32 = t340 ^ t335;
      int t343 = state.x138 = t246 & t340;
      int t344 = state.x10 = ~t340 & t246;
      int t345 = state.x3 = t340 ^ t343;
      int t346 = t330 ^ t40 & ~(t275 ^ t140 & (t275 & t118) ^ t309 ^ t301) ^ t60;
      state.x44 = t346;
      state.x68 = t194 | t265 & t254 ^ t269 ^ t259;
      int t347 = t256 ^ t273 ^ t270 ^ (t260 ^ x19 & (t257 ^ t253)) & t170 ^ t274 ^ state.x139;
      state.x139 = t347;
      int t348 = t347 | t231;
      int t349 = t124 & (t231 ^ t348 ^ t230);
      int t350 = t198 & t347;
      int t351 = ~t350;
      int t352 = t131 | t56 & t351;
      int t353 = t164 | t351 & t347;
      state.x41 = t56 | t353;
      int t354 = t350 ^ (t164 | t347);
      state.x129 = t354 ^ t56;
      int t355 = t350 & t165;
      int t356 = ~t56;
      int t357 = state.x140 & ((t350 ^ t355) & t356 ^ (t131 | t353 ^ t166));
      int t358 = t164 | t350;
      int t359 = ~t347;
      int t360 = t131 ^ t232 & t359;
      int t361 = t347 | t234;
      int x141 = state.x141;
      state.x111 = x141 | t361 ^ t124 & t361;
      state.x121 = t348;
      state.x142 = t56 | t347;
      int t362 = t347 | t131;
      int t363 = t318 ^ t325;
      int t364 = state.x12 = t51 & ~t362;
      state.x8 = (t131 ^ t362) & t51;
      int t365 = t347 | t228;
      state.x33 = ~(t228 ^ t365 ^ t233) & t124;
      int t366 = ~t198 & t347;
      int t367 = t366 ^ t347 & t165;
      state.x143 = t367 & t356;
      state.x92 = t354 ^ (t56 | t367);
      int t368 = t232 ^ t361;
      int t369 = t368 ^ t237;
      state.x59 = t360 ^ t51 & ~t368;
      state.x87 = (t235 ^ t236 & t359) & t51;
      int t370 = t198 | t347;
      state.x124 = t370;
      int t371 = t164 | t370 & t359;
      int t372 = t51 & ~(t232 ^ t365);
      state.x144 = t131 | t366 ^ t371;
      state.x145 = t370 & t356;
      state.x146 = t366 ^ t370 & t165;
      int t373 = ~(state.x105 = t370 ^ t358 ^ t56 ^ t352 ^ t357 ^ x105);
      state.x96 = t248 & t373;
      state.x147 = t252 & t373;
      int t374 = t370 ^ t355;
      state.x114 = t56 | t374;
      state.x148 = t374 ^ (t56 | t371 ^ t370);
      int t375 = t131 ^ t239 & t359;
      state.x94 = t375;
      state.x149 = t364 ^ t124 & t375 | x141;
      // x2 is assigned inside this expression; its old value was read into t2 at the start.
      int t376 = t369 ^ ~((t51 | t375) ^ t375) & t124 ^ ((state.x2 = t232 ^ t347) ^ t372 ^ t349) & ~x141 ^ x52;
      state.x52 = t376;
      int t377 = state.x42 = t343 ^ t376;
      int t378 = t322 & t376;
      state.x7 = t344 ^ t376 & t331;
      int t379 = ~t376;
      int t380 = ~t346;
      state.x85 = t345 ^ t332 & t379 ^ (t324 ^ t334 & t379) & t380;
      state.x115 = t377 ^ (t339 ^ t338 & t376) & t380;
      state.x29 = t327 ^ (t323 ^ t325) & t376 | t346;
      state.x150 = (state.x73 = t341 ^ (t342 | t376)) ^ (t363 ^ t378 | t346);
      state.x70 = (state.x107 = t246 ^ t376 & ~t246) ^ (t320 ^ t376 & t334 | t346);
      state.x76 = t337 ^ t378;
   }

   /**
    * Finishes the billing proxy activity after its launched dialog returns. The billing response
    * code parsed from the result data, and the data's extras or null without data, go to the
    * activity's ResultReceiver when one is set. A result code other than Activity.RESULT_OK (-1)
    * or a non-zero response code is logged as a warning; the activity finishes in every case.
    */
   @Override
   public final void onActivityResult(Object obj) {
      BillingProxyActivity activity = (BillingProxyActivity)this.delegate;
      ActivityResult result = (ActivityResult)obj;
      Intent data = result.getData();
      int responseCode = BillingHelper.getBillingResult(data, "ProxyBillingActivityV2").getResponseCode();
      ResultReceiver receiver = activity.I;
      if(receiver != null) {
         receiver.send(responseCode, data == null ? null : data.getExtras());
      }

      int resultCode = result.getResultCode();
      if(resultCode != -1 || responseCode != 0) {
         BillingHelper.logWarn("ProxyBillingActivityV2",
               "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: "
               + responseCode);
      }

      activity.finish();
   }

   /**
    * Combines name and type label: "Lion Rock [Peak]" when both exist, "[Peak]" with only a label,
    * the name alone with no label, and null when neither exists or feat is null.
    */
   public final String getDescription(Feature feat) {
      if(feat != null) {
         String title = getFeatureName(feat);
         String typeLabel = this.getTypeLabel(feat);
         if(title != null) {
            return typeLabel == null?title:title + " [" + typeLabel + "]";
         }

         if(typeLabel != null) {
            return "[" + typeLabel + "]";
         }
      }

      return null;
   }

   // Converts the touch position on the chart to an x value and passes it on when it changed.
   @Override
   public final void updateValue(Object obj) {
      ChartListener listener = (ChartListener)obj;
      LineChart mChart = (LineChart)this.delegate;
      boolean[] beganTouch = mChart.touchDown;
      float[] lastTouchPoints = mChart.touchPoints;
      float now = 0.0F;
      boolean nowSet = false;
      // touchPoints holds the horizontal position of the first pointer at index 0 and of the
      // second at index 2; with both down their midpoint is used, so touches at 200 and 400 give
      // 300.
      if(beganTouch[0]) {
         if(beganTouch[1]) {
            now = (lastTouchPoints[0] + lastTouchPoints[2]) / 2.0F;
         } else {
            now = lastTouchPoints[0];
         }

         nowSet = true;
      } else if(beganTouch[1]) {
         now = lastTouchPoints[2];
         nowSet = true;
      }

      Double topX;
      if(nowSet) {
         float x = now;
         double firstVisibleX = mChart.firstVisibleX;
         double lastVisibleX = mChart.lastVisibleX;
         double range = lastVisibleX - firstVisibleX;
         double graphWidth = (double)(mChart.plotRight - mChart.plotLeft);
         double unitsPerPixel = range / graphWidth;
         // Converts the pixel position to a data value: a visible range of 0 to 10 over a plot
         // from 100 to 600 px gives 0.02 per px, so a touch at 350 maps to 0 + 250 x 0.02 = 5. A
         // touch exactly at plotLeft maps straight to firstVisibleX.
         double relativePos = x == mChart.plotLeft?0.0D:unitsPerPixel * (double)(x - mChart.plotLeft);
         topX = Double.valueOf(firstVisibleX + relativePos);
      } else {
         topX = null;
      }

      // Listeners hear only about changes, including the change to null when the touch ends; a
      // repeated value or a second null does nothing.
      if(topX == null && listener.lastX != null || topX != null && !topX.equals(listener.lastX)) {
         listener.lastX = topX;
         switch (listener.type) {
         case 0: {
            ProfileLoader thread = ((ElevationProfileDialog)listener.owner).updateThread;
            // The new request replaces whatever is in the slot, so an unread older position is
            // overwritten; notify must run while holding the loader's monitor, which the outer
            // synchronized provides.
            synchronized (thread) {
               TaskSlot slot = thread.slot;
               Range2 request = new Range2();
               request.lowerBound = topX;
               synchronized (slot) {
                  slot.value = request;
               }

               thread.notify();
            }
            break;
         }
         // Every type other than 0 goes to the controller's elevation loader in the same way.
         default: {
            ElevationLoader elevation = ((RecordedValuesController)listener.owner).elevationLoader;
            synchronized (elevation) {
               TaskSlot slot = elevation.pendingQueries;
               Range2 request = new Range2();
               request.lowerBound = topX;
               synchronized (slot) {
                  slot.value = request;
               }

               elevation.notify();
            }
            break;
         }
         }

      }
   }

   /**
    * Returns the name alone when there is one, without the type label getDescription adds;
    * otherwise "[label]" or null. The type label is computed only when the name is missing.
    */
   public final String getTitle(Feature feat) {
      if(feat != null) {
         String title = getFeatureName(feat);
         if(title != null) {
            return title;
         } else {
            String typeLabel = this.getTypeLabel(feat);
            return typeLabel != null?"[" + typeLabel + "]":null;
         }
      } else {
         return null;
      }
   }

   /**
    * Like getDescription but styled: the name goes through formatName only when it equals the name
    * or ref property, so an elevation title such as "957 m" or a house number stays plain, and the
    * type label is appended after a space in formatLabel style.
    */
   public final CharSequence getStyledTitle(Feature feat) {
      AppContext app = (AppContext)this.delegate;
      if(feat != null) {
         String title = getFeatureName(feat);
         Object ret = title;
         String typeLabel = this.getTypeLabel(feat);
         if(title != null) {
            if(title.equals(GeoUtils.getFeatureString("name", feat)) || title.equals(GeoUtils.getFeatureString("ref", feat))) {
               ret = app.textFormatter.formatName(title);
            }

            return typeLabel == null?(CharSequence)ret:(new SpannableStringBuilder()).append((CharSequence)ret).append(" ").append(app.textFormatter.formatLabel(typeLabel));
         }

         if(typeLabel != null) {
            return app.textFormatter.formatLabel(typeLabel);
         }
      }

      return null;
   }

   /**
    * Builds a comma-separated list of localized type names for a feature. For each property with
    * entries in OsmFeatureType.typesByKey, the value is split on semicolons, each part's
    * registered types are tested with matches, and types registered for any value are tested too.
    * The matches are sorted, types covered by an earlier one are dropped, and the rest are joined.
    * With no match the class property is turned into words, and null comes back when that is
    * missing too.
    */
   public final String getTypeLabel(Feature feat) {
      if(feat == null) {
         return null;
      }

      ArrayList table = OsmFeatureType.types;
      ArrayList types = new ArrayList(1);
      ArrayList values = new ArrayList(2);
      for (Map.Entry<String, JsonElement> item : feat.properties().entrySet()) {
         String key = item.getKey();
         String value = item.getValue() != null && !item.getValue().isJsonNull()?item.getValue().getAsString():null;
         Map oftypes = (Map)OsmFeatureType.typesByKey.get(key);
         if(oftypes != null) {
            // values is reused for every key and cleared first; a value like "bar; cafe" yields
            // "bar" and "cafe", and empty parts between semicolons are skipped.
            values.clear();
            if(value != null) {
               if(!value.contains(";")) {
                  values.add(value);
               } else {
                  String[] nextValues = TextUtils.split(value, ";");
                  for (String nextValue : nextValues) {
                     String trimmed = nextValue.trim();
                     if(!TextUtils.isEmpty(trimmed)) {
                        values.add(trimmed);
                     }
                  }
               }
            }

            // A null entry matches the types registered for any value of the key.
            values.add(null);
            // A type matching several values is added once for each; the covering check below
            // removes such repeats because an equal earlier entry carries all of its tags.
            for (Object nextValue : values) {
               List matching = (List)oftypes.get((String)nextValue);
               if(matching != null) {
                  for (Object candidate : matching) {
                     OsmFeatureType next = (OsmFeatureType)candidate;
                     if(next.matches(feat)) {
                        types.add(next);
                     }
                  }
               }
            }
         }
      }

      Collections.sort(types, OsmFeatureType.order);

      // Drop a type when an earlier one carries all of its tags.
      for (int index = types.size() - 1; index >= 1; --index) {
         OsmFeatureType type = (OsmFeatureType)types.get(index);

         candidates:
         for (int other = 0; other < index; ++other) {
            OsmFeatureType otherType = (OsmFeatureType)types.get(other);
            String[] pairs = type.tags;
            byte mask = type.geometryMask;
            byte needle = otherType.geometryMask;
            String[] pattern = otherType.tags;
            // type is covered by otherType when its geometry mask includes every bit of
            // otherType's, otherType has at least as many tag strings, and each pair of type's
            // tags appears in otherType, with a null value matching any value. For example a type
            // tagged amenity with any value is dropped after one tagged amenity=restaurant and
            // cuisine=pizza when the masks agree.
            if((mask & needle) == needle && pattern.length >= pairs.length) {
               int pair = 0;

               tags:
               while (pair < pairs.length / 2) {
                  int at = pair << 1;
                  String func = pairs[at];
                  String param = pairs[at + 1];

                  for (int i = 0; i < pattern.length / 2; i++) {
                     int patternAt = i << 1;
                     if(GeoUtils.objectsEqual(func, pattern[patternAt])) {
                        // A pair with the same first string but another value keeps searching,
                        // since otherType may list that key again with the wanted value.
                        if(param != null && !param.equals(pattern[patternAt + 1])) {
                           continue;
                        }

                        pair++;
                        continue tags;
                     }
                  }

                  continue candidates;
               }

               // Removing from the end backward keeps the indexes still to be checked valid; break
               // moves on to the next lower index.
               types.remove(index);
               break;
            }
         }
      }

      if(!types.isEmpty()) {
         StringBuilder labels = new StringBuilder();
         for (Object next : types) {
            OsmFeatureType type = (OsmFeatureType)next;
            if(labels.length() > 0) {
               labels.append(", ");
            }

            labels.append(((AppContext)this.delegate).context.getString(type.nameRes));
         }

         return labels.toString();
      }

      String cls = GeoUtils.getFeatureString("class", feat);
      if(!TextUtils.isEmpty(cls)) {
         if(TextUtils.isEmpty(cls)) {
            return cls;
         }

         // Falls back to the class value in title case: "picnic_site" becomes "Picnic Site"; empty
         // pieces from doubled underscores stay empty and leave extra spaces.
         String[] words = TextUtils.split(cls, "_");

         for (int index = 0; index < words.length; ++index) {
            if(!words[index].isEmpty()) {
               words[index] = words[index].substring(0, 1).toUpperCase() + words[index].substring(1);
            }
         }

         return TextUtils.join(" ", words);
      }

      return null;
   }

   /**
    * Failure callback, by kind. Kind 13 reports the error, sends an sgf ping with the reason and
    * current retry count, logs it, and retries webview setup while the signals flag is on, the
    * webview has not come up and the count is under the configured maximum. Kind 21 ignores the
    * error, and any other kind logs that the offline ping database could not be obtained.
    */
   @Override
   public final void onError(Throwable e) {
      switch (this.kind) {
      case 13: {
         AdsRuntime.instance.exceptionReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", e);
         WebViewSignalLoader generator = (WebViewSignalLoader)this.delegate;
         AtomicInteger retries = generator.retryCount;
         Pair[] pairs = {new Pair<>("sgf_reason", e.getMessage()), new Pair<>("se", "query_g"),
               new Pair<>("ad_format", "BANNER"), new Pair<>("rtype", "6"), new Pair<>("scar", "true"),
               new Pair<>("sgi_rn", Integer.toString(retries.get()))};
         Pings.send(generator.pingContext, "sgf", pairs);
         int level = LogUtil.level;
         LogUtil.exception("Failed to initialize webview for loading SDKCore. ", e);
         ConfigFlag enabledFlag = ConfigFlags.webViewSignalsEnabled;
         ConfigRegistry registry = ConfigRegistry.instance;
         if((Boolean)registry.flags.get(enabledFlag) && !generator.webViewReady.get()) {
            // getAndIncrement returns the count before adding one, so with a maximum of 3 the
            // first three failures retry and the fourth does not.
            int attempt = retries.getAndIncrement();
            ConfigFlag maxRetriesFlag = ConfigFlags.webViewSignalsMaxRetries;
            if(attempt < ((Integer)registry.flags.get(maxRetriesFlag)).intValue()) {
               generator.initializeWebView();
            }
         }
         return;
      }
      case 21:
         break;
      default: {
         String msg = String.valueOf(e.getMessage());
         int level = LogUtil.level;
         LogUtil.error("Failed to get offline buffered ping database: ".concat(msg));
         break;
      }
      }
   }

   /**
    * Kind 23 refreshes the delegate; any other kind treats it as a StateController, makes it
    * ready, then commits its store.
    */
   @Override
   public final void onEvent(String s, int n, String s1, boolean calledFromDraw) {
      switch (this.kind) {
      case 23:
         ((Refresher)this.delegate).refresh();
         return;
      default:
         StateController p = (StateController)this.delegate;
         p.ensureReady();
         p.getStore().commit();
         return;
      }
   }

   /**
    * General form: the caller picks the kind, which decides the branches taken in onSuccess,
    * onError and onEvent.
    */
   public ByteEncoder(Object target, byte kind) {
      this.kind = kind;
      this.delegate = target;
   }

   public ByteEncoder(Object owner, Object target, byte kind) {
      this.kind = kind;
      this.delegate = target;
   }

   /**
    * Stores holder.config as it is now, so a later change to that field is not seen; kind 8.
    */
   public ByteEncoder(ConfigHolder holder) {
      this.kind = 8;
      this.delegate = holder.config;
   }

   /**
    * Kind 1 with an empty ConcurrentHashMap of tracked service connections, as getLazyInstance
    * builds it.
    */
   public ByteEncoder() {
      this.kind = 1;
      this.delegate = new ConcurrentHashMap();
   }

   /**
    * Leaves the delegate null, so only methods that do not use it can run; getInstance builds its
    * instance this way with kind 0.
    */
   public ByteEncoder(byte kind) {
      this.kind = kind;
   }

   /**
    * Kind 15 with the TaskCompletionSource that onResult completes; a null client throws
    * NullPointerException.
    */
   public ByteEncoder(GoogleApi client, TaskCompletionSource completion) {
      this.kind = 15;
      this.delegate = completion;
      Objects.requireNonNull(client);
   }

   /**
    * Kind 29 over the CodedOutput that write sends bytes to; setting output.owner to this encoder
    * makes the two refer to each other.
    */
   public ByteEncoder(CodedOutput output) {
      this.kind = 29;
      this.delegate = output;
      output.owner = this;
   }

   /**
    * Kind 18; a null source throws before the delegate is set, and notifyChanged later reads its
    * observer.
    */
   public ByteEncoder(ChangeSource source) {
      this.kind = 18;
      Objects.requireNonNull(source);
      this.delegate = source;
   }

   /**
    * Kind 10; a null component throws NullPointerException before it is stored.
    */
   public ByteEncoder(ManagedComponent component) {
      this.kind = 10;
      Objects.requireNonNull(component);
      this.delegate = component;
   }
}
