/*
 * Decodes and encodes the server's configuration: parse hands a fresh object to
 * ApiMessage.parseInto, which calls readField once per tag until the data ends, and writeTo writes
 * the four varint fields in field order.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * The trail server's configuration (GET /api/config): its API version, which this app supports up
 * to 1, and the limits of an upload.
 */
public final class ApiMetadata extends ApiMessage {
    public int apiVersion;
    public int maxTrackPoints;
    public int bytesPerTrackPoint;
    public int maxWaypoints;

    public static ApiMetadata parse(byte[] data) throws ProtoParseException {
        return (ApiMetadata) parseInto(new ApiMetadata(), data);
    }

    @Override
    public final void readField(Reader in, int tag) throws ProtoParseException {
        // Each tag is the field number shifted left three bits with wire type 0, so field 2
        // arrives as 16; a field absent from the data leaves its int at 0.
        switch (tag) {
            case 1 << 3: apiVersion = (int) in.readVarint(); break;
            case 2 << 3: maxTrackPoints = (int) in.readVarint(); break;
            case 3 << 3: bytesPerTrackPoint = (int) in.readVarint(); break;
            case 4 << 3: maxWaypoints = (int) in.readVarint(); break;
            default: in.skipField(tag);
        }
    }

    @Override
    public final void writeTo(ByteArrayOutputStream out) {
        // writeLong has no zero check, so all four fields are written even when 0.
        writeLong(out, 1, apiVersion);
        writeLong(out, 2, maxTrackPoints);
        writeLong(out, 3, bytesPerTrackPoint);
        writeLong(out, 4, maxWaypoints);
    }
}
