package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import mitador.hikingtrailhk.model.Trail;

/**
 * A shared trail as the trail server keeps it: an upload holds the name, texts and route; the
 * server adds the id, the time of the upload and the trail's link.
 */
public final class TrailData extends ApiMessage {
    public long id;
    public String name = "";
    public long timestamp;
    public TrailRoute route;
    public String uri = "";
    public String description = "";
    public byte[] links;
    public byte[] categoryIds;

    /** The upload of a trail: its name, description, links, categories and content. */
    public static byte[] encode(Trail trail, Model content) {
        TrailData data = new TrailData();
        data.name = trail.name;
        data.description = trail.description;
        data.links = trail.links;
        data.categoryIds = trail.categoryIds;
        data.route = new TrailRoute(content);
        return toByteArray(data);
    }

    /** The content of an upload as encode wrote it. */
    public static Model toModel(byte[] upload) throws ProtoParseException {
        TrailRoute route = ((TrailData) parseInto(new TrailData(), upload)).route;
        return (route != null ? route : new TrailRoute()).toModel();
    }

    /** A new trail row for a downloaded trail, tied to its link. */
    public final Trail toTrail() {
        Trail trail = new Trail();
        trail.name = name;
        trail.description = description;
        trail.links = links;
        trail.categoryIds = categoryIds;
        trail.remoteUri = uri;
        trail.remoteTimestamp = new Date(timestamp);
        // Not modified since the download, so sharing it again offers the same link.
        trail.lastModified = trail.lastDownload = new Date();
        return trail;
    }

    @Override
    public final void readField(Reader in, int tag) throws ProtoParseException {
        switch (tag) {
            case 1 << 3: id = in.readVarint(); break;
            case 2 << 3 | 2: name = in.readString(); break;
            case 3 << 3: timestamp = in.readVarint(); break;
            case 4 << 3 | 2: route = in.readMessage(new TrailRoute()); break;
            case 5 << 3 | 2: uri = in.readString(); break;
            case 6 << 3 | 2: description = in.readString(); break;
            case 7 << 3 | 2: links = in.readBytes(); break;
            case 8 << 3 | 2: categoryIds = in.readBytes(); break;
            default: in.skipField(tag);
        }
    }

    @Override
    public final void writeTo(ByteArrayOutputStream out) {
        if (id != 0) {
            writeLong(out, 1, id);
        }
        writeString(out, 2, name);
        if (timestamp != 0) {
            writeLong(out, 3, timestamp);
        }
        writeMessage(out, 4, route);
        writeString(out, 5, uri);
        writeString(out, 6, description);
        writeBytes(out, 7, links);
        writeBytes(out, 8, categoryIds);
    }
}
