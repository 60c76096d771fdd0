/*
 * Writes and reads the protobuf message of one archived file: the name is always written, even
 * when empty, while each hash is written only when its bit in bitField0 is set. Reading sets the
 * bit of each hash it meets, so a message read and written again carries the same hash fields.
 */
package unnamed;

/**
 * A file of a backup's trail: its name in the archive and the MD5 and SHA-256 of its content.
 * Message {1 fileName, 2 bytes md5 (bit 1), 3 bytes sha256 (bit 2)}; kind 1 is the only kind.
 */
public final class LocationItem extends JsonParser {
    public static volatile LocationItem[] emptyArray;
    public final byte kind;
    /**
     * Bit 1 marks md5 as present, bit 2 sha256; 3 means both.
     */
    public int bitField0;
    public String fileName = "";
    public byte[] md5 = ProtoConstants.EMPTY_BYTES;
    public byte[] sha256 = ProtoConstants.EMPTY_BYTES;

    public LocationItem(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int getSerializedSize() {
        // No emptiness check here, unlike the hashes, so the name field always costs at least two
        // bytes.
        int size = ProtoOutput.computeStringSize(1, this.fileName);
        if ((this.bitField0 & 1) != 0) {
            size += ProtoOutput.computeBytesSize(2, this.md5);
        }
        if ((this.bitField0 & 2) != 0) {
            size += ProtoOutput.computeBytesSize(3, this.sha256);
        }
        return size;
    }

    @Override
    public final void writeTo(ProtoOutput writer) throws WriteOverflowException {
        writer.writeString(1, this.fileName);
        if ((this.bitField0 & 1) != 0) {
            writer.writeBytes(2, this.md5);
        }
        if ((this.bitField0 & 2) != 0) {
            writer.writeBytes(3, this.sha256);
        }
    }

    @Override
    public final JsonParser readFrom(FeatureStreamSlice reader) {
        for (int tag; (tag = reader.readTag()) != 0; ) {
            // Tags are the field number times eight plus wire type 2: 10, 18 and 26 for fields 1,
            // 2 and 3.
            if (tag == 10) {
                this.fileName = reader.readString();
            } else if (tag == 18) {
                this.md5 = reader.readBytes();
                // The bit is set even for empty bytes, so an empty hash read from the stream is
                // written back.
                this.bitField0 |= 1;
            } else if (tag == 26) {
                this.sha256 = reader.readBytes();
                this.bitField0 |= 2;
            } else if (!reader.skipField(tag)) {
                break;
            }
        }
        return this;
    }
}
