package unnamed;

/**
 * The header of a backup's trail list ("0.tl"): the format version, the oldest version that can
 * read it, the app version that wrote it, and the MD5 and SHA-256 of the list that follows it.
 * Message {1 version, 2 minVersion, 3 appVersionCode (bit 1), 4 bytes md5 (bit 2),
 * 5 bytes sha256 (bit 4)}.
 */
public final class ProtoParser extends JsonParser {
    public int bitField0;
    public int version;
    public int minVersion;
    public int appVersionCode;
    public byte[] md5 = ProtoConstants.EMPTY_BYTES;
    public byte[] sha256 = ProtoConstants.EMPTY_BYTES;

    @Override
    public final int getSerializedSize() {
        int size = ProtoOutput.computeInt64Size(this.version, 1) + ProtoOutput.computeInt64Size(this.minVersion, 2);
        if ((this.bitField0 & 1) != 0) {
            size += ProtoOutput.computeInt64Size(this.appVersionCode, 3);
        }
        if ((this.bitField0 & 2) != 0) {
            size += ProtoOutput.computeBytesSize(4, this.md5);
        }
        if ((this.bitField0 & 4) != 0) {
            size += ProtoOutput.computeBytesSize(5, this.sha256);
        }
        return size;
    }

    @Override
    public final void writeTo(ProtoOutput writer) throws WriteOverflowException {
        writer.writeInt64(this.version, 1);
        writer.writeInt64(this.minVersion, 2);
        if ((this.bitField0 & 1) != 0) {
            writer.writeInt64(this.appVersionCode, 3);
        }
        if ((this.bitField0 & 2) != 0) {
            writer.writeBytes(4, this.md5);
        }
        if ((this.bitField0 & 4) != 0) {
            writer.writeBytes(5, this.sha256);
        }
    }

    @Override
    public final JsonParser readFrom(FeatureStreamSlice reader) {
        for (int tag; (tag = reader.readTag()) != 0; ) {
            if (tag == 8) {
                this.version = (int) reader.readInt64();
            } else if (tag == 16) {
                this.minVersion = (int) reader.readInt64();
            } else if (tag == 24) {
                this.appVersionCode = (int) reader.readInt64();
                this.bitField0 |= 1;
            } else if (tag == 34) {
                this.md5 = reader.readBytes();
                this.bitField0 |= 2;
            } else if (tag == 42) {
                this.sha256 = reader.readBytes();
                this.bitField0 |= 4;
            } else if (!reader.skipField(tag)) {
                break;
            }
        }
        return this;
    }
}
