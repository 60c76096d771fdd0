/*
 * Encodes and decodes protobuf wire data by hand: toBytes writes the list kinds 1 to 3 of a
 * ProtoWriter, parseInto fills its payload from bytes, and parseRegions reads the region list.
 * Parsing runs on the nested Reader, which walks a byte range of one shared array; each nested
 * message gets its own Reader over a sub-range, so a position never crosses message bounds.
 * Writing goes through writeVarint, writeBytes and writeString straight into a
 * ByteArrayOutputStream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads and writes the app's protobuf-nano messages (see ProtoWriter for the kinds):
 * TrailList {repeated Entry entries = 1}; Entry {1 uri, 2 TrailText text, 3 length,
 * 4 elevationGain, 5 elevationLoss, 6 minLatitude, 7 minLongitude, 8 maxLatitude, 9 maxLongitude,
 * 10 bitmapInHalfMin, 11 compressedBitmapInThreeSec, 12 listOrder, 13 keywords, 14 remoteUri,
 * 15 int64 remoteTimestamp, 16 repeated waypointNames}; TrailText {1 defaultName, 2 repeated Text
 * names, 3 repeated Text descriptions, 4 repeated Link links, 5 repeated categoryIds};
 * Text {1 language, 2 text}; Link {1 language, 2 text, 3 url}; LinkList {repeated Link links = 1};
 * StringList {repeated string values = 1}; a backup's TrailList {repeated MapMarkerMessage trails = 1}. As in protobuf-nano, a string equal to its default ""
 * is not written.
 */
public final class ProtoCodec {
    /**
     * Only static methods; no instances are made.
     */
    private ProtoCodec() {
    }

    /**
     * Each non-null item becomes one length-delimited field 1 of the outer list; a link's body is
     * built in a separate buffer first because its length must come before it. Kinds other than 1,
     * 2 and 3 throw.
     */
    public static byte[] toBytes(ProtoWriter message) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (message.kind == 1) {
            for (TrailLink link : (TrailLink[]) message.payload) {
                if (link != null) {
                    ByteArrayOutputStream item = new ByteArrayOutputStream();
                    writeString(item, 1, link.language);
                    writeString(item, 2, link.text);
                    writeString(item, 3, link.href);
                    // Written after the three strings so the link's full length is known; a link
                    // whose strings are all empty still writes a field of length 0.
                    writeBytes(out, 1, item.toByteArray());
                }
            }
        } else if (message.kind == 2) {
            for (String value : (String[]) message.payload) {
                if (value != null) {
                    // Written as bytes, not through writeString, so an empty value is kept as a
                    // zero-length field.
                    writeBytes(out, 1, value.getBytes(StandardCharsets.UTF_8));
                }
            }
        } else if (message.kind == 3) {
            for (MapMarkerMessage trail : (MapMarkerMessage[]) message.payload) {
                if (trail != null) {
                    writeBytes(out, 1, JsonParser.toByteArray(trail));
                }
            }
        } else {
            throw new IllegalArgumentException("No encoding for message kind " + message.kind);
        }
        return out.toByteArray();
    }

    /**
     * Replaces message.payload with a new array typed by message.kind: ProtoEntry for 0, TrailLink
     * for 1, MapMarkerMessage for 3, and String for any other kind. Only field 1 with wire type 2
     * (tag 10) is taken; every other field is skipped.
     */
    public static void parseInto(ProtoWriter message, byte[] data) throws ProtoParseException {
        Reader reader = new Reader(data, 0, data.length);
        ArrayList items = new ArrayList();
        int tag;
        // readTag returns 0 only when the reader stands exactly at the end of the data, so the
        // loop ends there; a truncated field throws instead.
        while ((tag = reader.readTag()) != 0) {
            if (tag != (1 << 3 | 2)) {
                reader.skipField(tag);
                continue;
            }
            Reader field = reader.readMessage();
            if (message.kind == 0) {
                items.add(readEntry(field));
            } else if (message.kind == 1) {
                items.add(readLink(field));
            } else if (message.kind == 3) {
                // MapMarkerMessage reads from the same array, limited to the field's offset and
                // length.
                items.add(new MapMarkerMessage().readFrom(new FeatureStreamSlice(field.data, field.position, field.limit - field.position)));
            } else {
                // For kind 2 and any other kind, the whole field body is taken as one UTF-8
                // string.
                items.add(field.rest());
            }
        }
        if (message.kind == 0) {
            message.payload = items.toArray(new ProtoEntry[items.size()]);
        } else if (message.kind == 1) {
            message.payload = items.toArray(new TrailLink[items.size()]);
        } else if (message.kind == 3) {
            message.payload = items.toArray(new MapMarkerMessage[items.size()]);
        } else {
            message.payload = items.toArray(new String[items.size()]);
        }
    }

    /**
     * Unknown fields are skipped, and flags records which optional fields were present: 0x1 gain,
     * 0x2 loss, 0x4 listOrder, 0x8 keywords, 0x10 remoteUri, 0x20 remoteTimestamp.
     */
    private static ProtoEntry readEntry(Reader reader) throws ProtoParseException {
        ProtoEntry entry = new ProtoEntry();
        ArrayList<String> waypointNames = new ArrayList<>();
        int tag;
        while ((tag = reader.readTag()) != 0) {
            switch (tag) {
                case 1 << 3 | 2: entry.uri = reader.readString(); break;
                case 2 << 3 | 2:
                    // A second field 2 reuses the same TrailText: its defaultName stays unless the
                    // new one sets it, while its four arrays are replaced.
                    if (entry.text == null) {
                        entry.text = new TrailText();
                    }
                    readTrailText(reader.readMessage(), entry.text);
                    break;
                case 3 << 3 | 1: entry.length = reader.readDouble(); break;
                case 4 << 3 | 1: entry.elevationGain = reader.readDouble(); entry.flags |= 0x1; break;
                case 5 << 3 | 1: entry.elevationLoss = reader.readDouble(); entry.flags |= 0x2; break;
                case 6 << 3 | 1: entry.minLatitude = reader.readDouble(); break;
                case 7 << 3 | 1: entry.minLongitude = reader.readDouble(); break;
                case 8 << 3 | 1: entry.maxLatitude = reader.readDouble(); break;
                case 9 << 3 | 1: entry.maxLongitude = reader.readDouble(); break;
                case 10 << 3 | 2: entry.bitmapInHalfMin = reader.readBytes(); break;
                case 11 << 3 | 2: entry.compressedBitmapInThreeSec = reader.readBytes(); break;
                case 12 << 3 | 1: entry.listOrder = reader.readDouble(); entry.flags |= 0x4; break;
                case 13 << 3 | 2: entry.keywords = reader.readString(); entry.flags |= 0x8; break;
                case 14 << 3 | 2: entry.remoteUri = reader.readString(); entry.flags |= 0x10; break;
                // 15 << 3 = 120 with wire type 0, a varint read whole as a long.
                case 15 << 3: entry.remoteTimestamp = reader.readVarint(); entry.flags |= 0x20; break;
                // 16 << 3 | 2 = 130 exceeds 127, so on the wire this tag is the two varint bytes
                // 0x82 0x01; each occurrence adds one name.
                case 16 << 3 | 2: waypointNames.add(reader.readString()); break;
                default: reader.skipField(tag);
            }
        }
        // Always a non-null array, empty when the message had no field 16.
        entry.waypointNames = waypointNames.toArray(new String[waypointNames.size()]);
        return entry;
    }

    /**
     * Fills text in place; repeated fields are gathered in lists and turned into arrays once the
     * message ends, so each array is non-null even when empty.
     */
    private static void readTrailText(Reader reader, TrailText text) throws ProtoParseException {
        ArrayList<LocalizedText> names = new ArrayList<>();
        ArrayList<LocalizedText> descriptions = new ArrayList<>();
        ArrayList<TrailLink> links = new ArrayList<>();
        ArrayList<String> categoryIds = new ArrayList<>();
        int tag;
        while ((tag = reader.readTag()) != 0) {
            switch (tag) {
                case 1 << 3 | 2: text.defaultName = reader.readString(); break;
                case 2 << 3 | 2: names.add(readText(reader.readMessage())); break;
                case 3 << 3 | 2: descriptions.add(readText(reader.readMessage())); break;
                case 4 << 3 | 2: links.add(readLink(reader.readMessage())); break;
                case 5 << 3 | 2: categoryIds.add(reader.readString()); break;
                default: reader.skipField(tag);
            }
        }
        text.names = names.toArray(new LocalizedText[names.size()]);
        text.descriptions = descriptions.toArray(new LocalizedText[descriptions.size()]);
        text.links = links.toArray(new TrailLink[links.size()]);
        text.categoryIds = categoryIds.toArray(new String[categoryIds.size()]);
    }

    /**
     * Field 1 is the language and field 2 the text; either is left as LocalizedText sets it when
     * absent.
     */
    private static LocalizedText readText(Reader reader) throws ProtoParseException {
        LocalizedText text = new LocalizedText();
        int tag;
        while ((tag = reader.readTag()) != 0) {
            if (tag == (1 << 3 | 2)) {
                text.language = reader.readString();
            } else if (tag == (2 << 3 | 2)) {
                text.text = reader.readString();
            } else {
                reader.skipField(tag);
            }
        }
        return text;
    }

    /**
     * Same layout as readText, plus field 3, the link's href.
     */
    private static TrailLink readLink(Reader reader) throws ProtoParseException {
        TrailLink link = new TrailLink();
        int tag;
        while ((tag = reader.readTag()) != 0) {
            if (tag == (1 << 3 | 2)) {
                link.language = reader.readString();
            } else if (tag == (2 << 3 | 2)) {
                link.text = reader.readString();
            } else if (tag == (3 << 3 | 2)) {
                link.href = reader.readString();
            } else {
                reader.skipField(tag);
            }
        }
        return link;
    }

    /**
     * Reads region_list.pb: RegionList {repeated Region regions = 1}; Region {1 defaultName,
     * 2 repeated Text names, 3 int32 level, 4 south, 5 west, 6 north, 7 east, 8 bytes
     * halfMinuteMask, 9 bytes threeSecondMask}.
     */
    public static RegionProto[] parseRegions(byte[] data) throws ProtoParseException {
        Reader list = new Reader(data, 0, data.length);
        ArrayList<RegionProto> regions = new ArrayList<>();
        int tag;
        // Each field 1 of the list is one region; other top-level fields are skipped.
        while ((tag = list.readTag()) != 0) {
            if (tag != (1 << 3 | 2)) {
                list.skipField(tag);
                continue;
            }
            // The region's own reader covers just its body, so readTag there returns 0 at the
            // region's end while list continues after it.
            Reader reader = list.readMessage();
            RegionProto region = new RegionProto();
            ArrayList<LocalizedText> names = new ArrayList<>();
            while ((tag = reader.readTag()) != 0) {
                switch (tag) {
                    case 1 << 3 | 2: region.defaultName = reader.readString(); break;
                    case 2 << 3 | 2: names.add(readText(reader.readMessage())); break;
                    // The varint is cast to int, keeping only its low 32 bits.
                    case 3 << 3: region.level = (int) reader.readVarint(); break;
                    case 4 << 3 | 1: region.south = reader.readDouble(); break;
                    case 5 << 3 | 1: region.west = reader.readDouble(); break;
                    case 6 << 3 | 1: region.north = reader.readDouble(); break;
                    case 7 << 3 | 1: region.east = reader.readDouble(); break;
                    case 8 << 3 | 2: region.halfMinuteMask = reader.readBytes(); break;
                    case 9 << 3 | 2: region.threeSecondMask = reader.readBytes(); break;
                    default: reader.skipField(tag);
                }
            }
            region.names = names.toArray(new LocalizedText[names.size()]);
            regions.add(region);
        }
        return regions.toArray(new RegionProto[regions.size()]);
    }

    /**
     * Emits 7 bits per byte, low group first, with the high bit set on every byte but the last;
     * 300 gives 0xAC 0x02. The unsigned shift lets a negative value end after ten bytes.
     */
    private static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    /**
     * Tag with wire type 2, then the length as a varint, then the bytes; field 1 thus starts with
     * the tag byte 0x0A.
     */
    private static void writeBytes(ByteArrayOutputStream out, int field, byte[] value) {
        writeVarint(out, field << 3 | 2);
        writeVarint(out, value.length);
        out.write(value, 0, value.length);
    }

    /**
     * A null string is left out as well.
     */
    private static void writeString(ByteArrayOutputStream out, int field, String value) {
        if (value != null && !value.isEmpty()) {
            writeBytes(out, field, value.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Reads the fields of one message from data[position, limit). */
    private static final class Reader {
        /**
         * Shared by a Reader and every Reader that readMessage makes from it, without copying.
         */
        final byte[] data;
        int position;
        /**
         * Exclusive end of this message within data.
         */
        final int limit;

        Reader(byte[] data, int position, int limit) {
            this.data = data;
            this.position = position;
            this.limit = limit;
        }

        /** The next field's tag, or 0 at the end of the message. */
        int readTag() throws ProtoParseException {
            // Reaching the end exactly is a normal finish; any later read past limit throws.
            if (this.position == this.limit) {
                return 0;
            }
            int tag = (int) readVarint();
            // Field number 0 is not valid in protobuf, so such a tag is rejected; the wire type
            // bits are not checked here.
            if (tag >>> 3 == 0) {
                throw new ProtoParseException("Protocol message contained an invalid tag (zero).");
            }
            return tag;
        }

        /**
         * Joins 7-bit groups, low first, until a byte without the high bit; 0x96 0x01 gives 0x16 +
         * (1 << 7) = 150. Ten bytes cover shifts 0 to 63, and a tenth byte with its high bit still
         * set fails.
         */
        long readVarint() throws ProtoParseException {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                byte b = readByte();
                value |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
            throw new ProtoParseException("CodedInputStream encountered a malformed varint.");
        }

        byte readByte() throws ProtoParseException {
            if (this.position >= this.limit) {
                throw new ProtoParseException("While parsing a protocol message, the input ended unexpectedly.");
            }
            return this.data[this.position++];
        }

        /**
         * Eight bytes, least significant first, as protobuf stores a fixed64 double.
         */
        double readDouble() throws ProtoParseException {
            long bits = 0;
            for (int i = 0; i < 8; i++) {
                bits |= (long) (readByte() & 0xFF) << (8 * i);
            }
            return Double.longBitsToDouble(bits);
        }

        /**
         * Returns a Reader over the next length bytes and moves this one past them. The check also
         * rejects negative lengths, which a ten-byte varint can produce, and keeps the int cast in
         * range.
         */
        Reader readMessage() throws ProtoParseException {
            long length = readVarint();
            if (length < 0 || length > this.limit - this.position) {
                throw new ProtoParseException("While parsing a protocol message, the input ended unexpectedly.");
            }
            Reader field = new Reader(this.data, this.position, this.position + (int) length);
            this.position += (int) length;
            return field;
        }

        /**
         * Unlike readMessage, copies the bytes, so changes to the result do not touch data.
         */
        byte[] readBytes() throws ProtoParseException {
            Reader field = readMessage();
            byte[] value = new byte[field.limit - field.position];
            System.arraycopy(this.data, field.position, value, 0, value.length);
            return value;
        }

        String readString() throws ProtoParseException {
            return new String(readBytes(), StandardCharsets.UTF_8);
        }

        /** The unread rest of this message as a string. */
        String rest() {
            // Decodes from the current position to limit and then marks everything read, so the
            // next readTag returns 0.
            String value = new String(this.data, this.position, this.limit - this.position, StandardCharsets.UTF_8);
            this.position = this.limit;
            return value;
        }

        void skipField(int tag) throws ProtoParseException {
            // Wire types 0 (varint), 1 (8 bytes), 2 (length-delimited) and 5 (4 bytes) are
            // skipped; the group types 3 and 4 and the unused 6 and 7 throw.
            switch (tag & 7) {
                case 0: readVarint(); return;
                case 1: skip(8); return;
                case 2: readMessage(); return;
                case 5: skip(4); return;
                default: throw new ProtoParseException("Protocol message tag had invalid wire type.");
            }
        }

        void skip(int count) throws ProtoParseException {
            // Compared against what remains, so position never passes limit.
            if (count > this.limit - this.position) {
                throw new ProtoParseException("While parsing a protocol message, the input ended unexpectedly.");
            }
            this.position += count;
        }
    }
}
