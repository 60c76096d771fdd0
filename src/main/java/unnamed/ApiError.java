package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * The body of the trail server's error responses: a code, a reason that getErrorMessage maps to a
 * message (e.g. "too_many_track_points"), and a text for the log.
 */
public final class ApiError extends ApiMessage {
    public int code;
    public String reason = "";
    public String message = "";

    @Override
    public final void readField(Reader in, int tag) throws ProtoParseException {
        switch (tag) {
            case 1 << 3: code = (int) in.readVarint(); break;
            case 2 << 3 | 2: reason = in.readString(); break;
            case 3 << 3 | 2: message = in.readString(); break;
            default: in.skipField(tag);
        }
    }

    @Override
    public final void writeTo(ByteArrayOutputStream out) {
        writeLong(out, 1, code);
        writeString(out, 2, reason);
        writeString(out, 3, message);
    }
}
