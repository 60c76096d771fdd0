/*
 * Builds the document with one streaming serializer. write emits the elements in order and calls
 * startPoint and writeText for the pieces they share. startPoint opens a point element with its
 * children but leaves it open, so each caller adds its own children and then closes it. writeText
 * drops any field whose text is null or empty. The output stream is flushed but not closed, so the
 * caller keeps ownership of it.
 */
package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Writes a trail as GPX 1.1 (TrailRepository.exportTrail) in the form SharedUtils.parseGpx reads:
 * the metadata (name, description, links, and the category ids as extensions), the waypoints, and
 * one track segment per track.
 */
public class MetricsFactory {
    public static final String GPX = "http://www.topografix.com/GPX/1/1";
    public static final String EXTENSIONS = "https://maps.example/xml/gpxextensions/v1";

    public static void write(OutputStream out, Model model) throws IOException {
        XmlSerializer xml = Xml.newSerializer();
        xml.setOutput(out, "UTF-8");
        xml.startDocument("UTF-8", null);
        // The prefixes must be bound before the root tag starts. That way, plain elements use the
        // GPX namespace and category ids get the x prefix.
        xml.setPrefix("", GPX);
        xml.setPrefix("x", EXTENSIONS);
        xml.startTag(GPX, "gpx");
        xml.attribute(null, "version", "1.1");
        xml.attribute(null, "creator", "mitador.hikingtrailhk");
        BillingSession metadata = (BillingSession) model.metadata;
        if (metadata != null) {
            xml.startTag(GPX, "metadata");
            writeText(xml, GPX, "name", (String) metadata.title);
            writeText(xml, GPX, "desc", (String) metadata.description);
            if (metadata.links != null) {
                for (Object element : (List) metadata.links) {
                    LinkEntry link = (LinkEntry) element;
                    xml.startTag(GPX, "link");
                    if (link.href != null) {
                        xml.attribute(null, "href", link.href);
                    }
                    writeText(xml, GPX, "text", link.text);
                    xml.endTag(GPX, "link");
                }
            }
            // A null or empty id list writes no extensions element at all, not an empty one.
            if (metadata.categoryIds != null && !((List) metadata.categoryIds).isEmpty()) {
                xml.startTag(GPX, "extensions");
                for (Object categoryId : (List) metadata.categoryIds) {
                    writeText(xml, EXTENSIONS, "categoryid", (String) categoryId);
                }
                xml.endTag(GPX, "extensions");
            }
            xml.endTag(GPX, "metadata");
        }
        if (model.waypoints != null) {
            for (Object element : (List) model.waypoints) {
                IndexedPoint waypoint = (IndexedPoint) element;
                // The point stays open here, so name and sym follow ele and time inside the same
                // wpt.
                startPoint(xml, "wpt", waypoint.point);
                writeText(xml, GPX, "name", waypoint.name);
                writeText(xml, GPX, "sym", waypoint.symbol);
                xml.endTag(GPX, "wpt");
            }
        }
        // Every track shares a single trk element, one trkseg each. No trk is written when there
        // are no tracks.
        if (model.tracks != null && !((List) model.tracks).isEmpty()) {
            xml.startTag(GPX, "trk");
            for (Object track : (List) model.tracks) {
                xml.startTag(GPX, "trkseg");
                for (Object point : ((PathSegment2) track).points) {
                    startPoint(xml, "trkpt", (GeodesicLatLng) point);
                    xml.endTag(GPX, "trkpt");
                }
                xml.endTag(GPX, "trkseg");
            }
            xml.endTag(GPX, "trk");
        }
        xml.endTag(GPX, "gpx");
        xml.endDocument();
        // Flushing pushes the serializer's buffered text into the stream before returning.
        xml.flush();
    }

    /** Opens a point element with its position, altitude and time. */
    private static void startPoint(XmlSerializer xml, String tag, GeodesicLatLng point) throws IOException {
        xml.startTag(GPX, tag);
        xml.attribute(null, "lat", Double.toString(point.latitude));
        xml.attribute(null, "lon", Double.toString(point.longitude));
        if (point.hasAltitude()) {
            writeText(xml, GPX, "ele", Double.toString(point.altitude));
        }
        // A time of 0 counts as no time and writes no time element.
        if (point.time != 0L) {
            writeText(xml, GPX, "time", GeoUtils.formatTimestamp(point.time));
        }
    }

    private static void writeText(XmlSerializer xml, String namespace, String tag, String text) throws IOException {
        // Skipping empty text means absent optional fields never appear as empty tags.
        if (text != null && !text.isEmpty()) {
            xml.startTag(namespace, tag);
            xml.text(text);
            xml.endTag(namespace, tag);
        }
    }
}
