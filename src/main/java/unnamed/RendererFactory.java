/*
 * Serializes a trail model to the JSON trail format in one pass over an Android JsonWriter:
 * metadata first, then every waypoint as an object, then each track as an array of positional
 * point arrays. Optional values are skipped rather than written as null, except a track point's
 * altitude slot, and output can stop early only between tracks.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes trail files, which JsonParser.parseStream reads.
 */
public class RendererFactory {
    /**
     * Writes a trail model as UTF-8 JSON {"name", "description", "links": [{"text", "url"}],
     * "categoryIds": [..], "waypoints": [{"lat", "lon", "ele", "time", "name", "sym"}],
     * "tracks": [[[lat, lon, ele, time], ..], ..]}. A point's altitude and time are left out when
     * it has none; a track point with a time but no altitude has null in its place. With indent
     * the JSON is indented. Writing stops, leaving the file unfinished, once cancel is cancelled.
     * The stream is flushed, not closed.
     */
    public static void writeModel(OutputStream stream, Model model, boolean indent, FeatureDecodeContext cancel) throws IOException {
        // The writer is never closed, since closing it would close the caller's stream; the final
        // flush pushes its buffered bytes out instead.
        JsonWriter json = new JsonWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8));
        if (indent) {
            json.setIndent("  ");
        }
        json.beginObject();
        // The metadata is cast as a BillingSession; when it is null, none of name, description,
        // links or categoryIds appear and the JSON starts at waypoints.
        BillingSession metadata = (BillingSession) model.metadata;
        if (metadata != null) {
            if (metadata.title != null) {
                json.name("name").value((String) metadata.title);
            }
            if (metadata.description != null) {
                json.name("description").value((String) metadata.description);
            }
            if (metadata.links != null) {
                json.name("links").beginArray();
                for (Object element : (List) metadata.links) {
                    LinkEntry link = (LinkEntry) element;
                    json.beginObject();
                    if (link.text != null) {
                        json.name("text").value(link.text);
                    }
                    if (link.href != null) {
                        json.name("url").value(link.href);
                    }
                    json.endObject();
                }
                json.endArray();
            }
            if (metadata.categoryIds != null) {
                json.name("categoryIds").beginArray();
                for (Object categoryId : (List) metadata.categoryIds) {
                    json.value((String) categoryId);
                }
                json.endArray();
            }
        }
        json.name("waypoints").beginArray();
        // An absent waypoint list still yields an empty "waypoints" array, and tracks work the
        // same way, so both keys are written.
        if (model.waypoints != null) {
            for (Object element : (List) model.waypoints) {
                IndexedPoint waypoint = (IndexedPoint) element;
                GeodesicLatLng point = waypoint.point;
                json.beginObject();
                json.name("lat").value(point.latitude);
                json.name("lon").value(point.longitude);
                if (point.hasAltitude()) {
                    json.name("ele").value(point.altitude);
                }
                // A time of 0 counts as no time, so a point stamped exactly at the epoch loses its
                // time.
                if (point.time != 0L) {
                    json.name("time").value(point.time);
                }
                if (waypoint.name != null) {
                    json.name("name").value(waypoint.name);
                }
                if (waypoint.symbol != null) {
                    json.name("sym").value(waypoint.symbol);
                }
                json.endObject();
            }
        }
        json.endArray();
        json.name("tracks").beginArray();
        if (model.tracks != null) {
            for (Object track : (List) model.tracks) {
                // Cancellation is checked only before each track, so waypoints and a track already
                // begun are written in full; returning here leaves the tracks array and the outer
                // object open.
                if (cancel != null && cancel.isCancelled()) {
                    json.flush();
                    return;
                }
                json.beginArray();
                for (Object element : ((PathSegment2) track).points) {
                    GeodesicLatLng point = (GeodesicLatLng) element;
                    json.beginArray();
                    json.value(point.latitude).value(point.longitude);
                    // Altitude is index 2 and time index 3, so a timed point without altitude gets
                    // null to keep time in place: lat 22.3, lon 114.2, time 5000 writes
                    // [22.3,114.2,null,5000], while a point with neither writes only [22.3,114.2].
                    if (point.hasAltitude()) {
                        json.value(point.altitude);
                    } else if (point.time != 0L) {
                        json.nullValue();
                    }
                    if (point.time != 0L) {
                        json.value(point.time);
                    }
                    json.endArray();
                }
                json.endArray();
            }
        }
        json.endArray();
        json.endObject();
        json.flush();
    }
}
