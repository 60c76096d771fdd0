package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The base of the app's protobuf-nano messages: a message reads its fields from a
 * FeatureStreamSlice (ProtoEncoder.mergeFrom for a byte array), counts its encoded size and writes
 * its fields to a ProtoOutput. As in protobuf-nano, a message that is only read keeps the size 0
 * and writes nothing. parseStream reads a trail file (see RendererFactory.writeModel).
 */
public abstract class JsonParser {
    /** The size that getSerializedSize last gave, or -1 before it was counted. */
    public int cachedSize = -1;

    public abstract JsonParser readFrom(FeatureStreamSlice input);

    public int getSerializedSize() {
        return 0;
    }

    public void writeTo(ProtoOutput output) throws WriteOverflowException {
    }

    public static byte[] toByteArray(JsonParser message) {
        int size = message.getSerializedSize();
        message.cachedSize = size;
        byte[] bytes = new byte[size];
        try {
            message.writeTo(new ProtoOutput(bytes));
        } catch (WriteOverflowException e) {
            // The buffer has the counted size, so it cannot run out.
            throw new IllegalStateException(e);
        }
        return bytes;
    }

    /**
     * Reads a trail file into a trail model (kind 8): the metadata (BillingSession kind 13: title,
     * description, LinkEntry links, category ids), the waypoints (IndexedPoint) and the tracks
     * (PathSegment2 of GeodesicLatLng). An entry of "names" or "descriptions" for languageTag
     * takes the place of "name" or "description". A cancelled read throws InterruptedIOException.
     */
    public static Model parseStream(InputStream stream, String languageTag, FeatureDecodeContext cancel) throws IOException {
        JsonReader json = new JsonReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        String name = null;
        String localName = null;
        String description = null;
        String localDescription = null;
        ArrayList links = null;
        ArrayList categoryIds = null;
        ArrayList waypoints = new ArrayList();
        ArrayList tracks = new ArrayList();
        json.beginObject();
        while (json.hasNext()) {
            switch (json.nextName()) {
                case "name":
                    name = json.nextString();
                    break;
                case "names":
                    localName = readLocalized(json, languageTag);
                    break;
                case "description":
                    description = json.nextString();
                    break;
                case "descriptions":
                    localDescription = readLocalized(json, languageTag);
                    break;
                case "links":
                    links = new ArrayList();
                    json.beginArray();
                    while (json.hasNext()) {
                        String text = null;
                        String url = null;
                        json.beginObject();
                        while (json.hasNext()) {
                            String key = json.nextName();
                            if (key.equals("text")) {
                                text = json.nextString();
                            } else if (key.equals("url")) {
                                url = json.nextString();
                            } else {
                                json.skipValue();
                            }
                        }
                        json.endObject();
                        links.add(new LinkEntry(text, url));
                    }
                    json.endArray();
                    break;
                case "categoryIds":
                    categoryIds = new ArrayList();
                    json.beginArray();
                    while (json.hasNext()) {
                        categoryIds.add(json.nextString());
                    }
                    json.endArray();
                    break;
                case "waypoints":
                    json.beginArray();
                    while (json.hasNext()) {
                        waypoints.add(readWaypoint(json));
                    }
                    json.endArray();
                    break;
                case "tracks":
                    json.beginArray();
                    while (json.hasNext()) {
                        if (cancel != null && cancel.isCancelled()) {
                            throw new InterruptedIOException("The trail file was not read to its end.");
                        }
                        ArrayList points = new ArrayList();
                        json.beginArray();
                        while (json.hasNext()) {
                            points.add(readTrackPoint(json));
                        }
                        json.endArray();
                        tracks.add(new PathSegment2(points));
                    }
                    json.endArray();
                    break;
                default:
                    json.skipValue();
            }
        }
        json.endObject();
        BillingSession metadata = new BillingSession(localName != null ? localName : name,
                localDescription != null ? localDescription : description, links, categoryIds, (byte) 13);
        return new Model(metadata, waypoints, tracks, (byte) 8);
    }

    /** The text of languageTag in an object {tag: text}, or null. */
    private static String readLocalized(JsonReader json, String languageTag) throws IOException {
        String text = null;
        json.beginObject();
        while (json.hasNext()) {
            if (json.nextName().equals(languageTag)) {
                text = json.nextString();
            } else {
                json.skipValue();
            }
        }
        json.endObject();
        return text;
    }

    /** A waypoint {"lat", "lon", "ele", "time", "name", "sym"}; ele, time, name and sym may be left out. */
    private static IndexedPoint readWaypoint(JsonReader json) throws IOException {
        double latitude = 0;
        double longitude = 0;
        boolean hasAltitude = false;
        double altitude = 0;
        long time = 0;
        String name = null;
        String symbol = null;
        json.beginObject();
        while (json.hasNext()) {
            switch (json.nextName()) {
                case "lat":
                    latitude = json.nextDouble();
                    break;
                case "lon":
                    longitude = json.nextDouble();
                    break;
                case "ele":
                    altitude = json.nextDouble();
                    hasAltitude = true;
                    break;
                case "time":
                    time = json.nextLong();
                    break;
                case "name":
                    name = json.nextString();
                    break;
                case "sym":
                    symbol = json.nextString();
                    break;
                default:
                    json.skipValue();
            }
        }
        json.endObject();
        return new IndexedPoint(new GeodesicLatLng(latitude, longitude, time, hasAltitude, altitude), name, symbol, (byte) 0);
    }

    /** A track point [lat, lon, ele, time]; ele may be null, ele and time may be left out. */
    private static GeodesicLatLng readTrackPoint(JsonReader json) throws IOException {
        json.beginArray();
        double latitude = json.nextDouble();
        double longitude = json.nextDouble();
        boolean hasAltitude = false;
        double altitude = 0;
        long time = 0;
        if (json.hasNext()) {
            if (json.peek() == JsonToken.NULL) {
                json.nextNull();
            } else {
                altitude = json.nextDouble();
                hasAltitude = true;
            }
        }
        if (json.hasNext()) {
            time = json.nextLong();
        }
        while (json.hasNext()) {
            json.skipValue();
        }
        json.endArray();
        return new GeodesicLatLng(latitude, longitude, time, hasAltitude, altitude);
    }
}
