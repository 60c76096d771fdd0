/*
 * Protocol-buffer message with a nested location, several doubles, a name, four int64 timestamps
 * and repeated LocationItem entries. readFrom parses tagged fields and records in bitField0 which
 * optional ones were seen. getSerializedSize and writeTo consult the same bits, so optional fields
 * are emitted only when set. Those two methods visit fields under the same conditions and must
 * stay in step, because the computed size has to match the bytes written.
 */
package unnamed;

public final class MapMarkerMessage extends JsonParser {
    public static volatile MapMarkerMessage[] emptyArray;
    /**
     * Presence bits for the optional fields: 1 accuracy, 2 speed, 4 name, 8 createdAt, 16
     * updatedAt, 32 lastSeenAt, 64 expiresAt. A field assigned directly without setting its bit is
     * left out of the output.
     */
    public int bitField0 = 0;
    public TrailText location = null;
    /**
     * latitude has no presence bit and is always written as field 3, even when it is 0.0.
     */
    public double latitude = 0.0d;
    public double accuracy = 0.0d;
    public double speed = 0.0d;
    public String name = "";
    public long createdAt = 0;
    public long updatedAt = 0;
    public long lastSeenAt = 0;
    public long expiresAt = 0;
    /**
     * Starts as the shared empty array, so it is non-null after construction. readFrom replaces it
     * with a larger copy instead of changing it in place.
     */
    public LocationItem[] items;

    /**
     * Every instance starts with the same zero-length item array, so a message without items
     * allocates no array of its own.
     */
    public MapMarkerMessage() {
        // The shared empty item array is created once, under the common init lock
        if (LocationItem.emptyArray == null) {
            synchronized (ProtoLocks.lazyInitLock) {
                if (LocationItem.emptyArray == null) {
                    LocationItem.emptyArray = new LocationItem[0];
                }
            }
        }
        this.items = LocationItem.emptyArray;
        cachedSize = -1;
    }

    /**
     * Adds up the encoded size of each field that writeTo emits: the location message if non-null,
     * latitude always, each optional field whose bit is set, and each non-null item. Null entries
     * in items are skipped here and in writeTo alike.
     */
    @Override
    public final int getSerializedSize() {
        int size = 0;
        TrailText trailExport = this.location;
        if (trailExport != null) {
            size = 0 + ProtoOutput.computeMessageSize(2, trailExport);
        }
        // computeDoubleSize takes only the field number because a double always takes a fixed
        // eight bytes after its tag.
        int size2 = size + ProtoOutput.computeDoubleSize(3);
        if ((this.bitField0 & 1) != 0) {
            size2 += ProtoOutput.computeDoubleSize(4);
        }
        if ((this.bitField0 & 2) != 0) {
            size2 += ProtoOutput.computeDoubleSize(5);
        }
        if ((this.bitField0 & 4) != 0) {
            size2 += ProtoOutput.computeStringSize(14, this.name);
        }
        if ((this.bitField0 & 8) != 0) {
            size2 += ProtoOutput.computeInt64Size(this.createdAt, 15);
        }
        if ((this.bitField0 & 16) != 0) {
            size2 += ProtoOutput.computeInt64Size(this.updatedAt, 16);
        }
        if ((this.bitField0 & 32) != 0) {
            size2 += ProtoOutput.computeInt64Size(this.lastSeenAt, 17);
        }
        if ((this.bitField0 & 64) != 0) {
            size2 += ProtoOutput.computeInt64Size(this.expiresAt, 18);
        }
        LocationItem[] locationItemArr = this.items;
        // A null or empty items array adds nothing to the size.
        if (locationItemArr == null || locationItemArr.length <= 0) {
            return size2;
        }
        int i = 0;
        while (true) {
            LocationItem[] locationItemArr2 = this.items;
            if (i >= locationItemArr2.length) {
                return size2;
            }
            LocationItem locationItem = locationItemArr2[i];
            if (locationItem != null) {
                size2 += ProtoOutput.computeMessageSize(19, locationItem);
            }
            i++;
        }
    }

    /**
     * Reads tags until tag 0, which marks the end of input, and merges each field into this
     * object. A scalar read twice keeps the last value, the location is read into the existing
     * instance if there is one, and items are appended. Unknown tags are skipped; if skipField
     * reports false, parsing stops and the fields read so far are kept.
     */
    @Override
    public final JsonParser readFrom(FeatureStreamSlice protoReader) {
        while (true) {
            int o = protoReader.readTag();
            if (o == 0) {
                return this;
            }
            // Each tag is the field number shifted left three bits plus the wire type. For
            // example, 18 is field 2 length-delimited, 25 is field 3 as a 64-bit double, 120 is
            // field 15 as a varint, and 154 is field 19 length-delimited.
            if (o == 18) {
                TrailText trailExport = this.location;
                if (trailExport == null) {
                    trailExport = new TrailText();
                    this.location = trailExport;
                }
                protoReader.readMessage(trailExport);
            } else if (o == 25) {
                this.latitude = protoReader.readDouble();
            } else if (o == 33) {
                this.accuracy = protoReader.readDouble();
                this.bitField0 |= 1;
            } else if (o == 41) {
                this.speed = protoReader.readDouble();
                this.bitField0 |= 2;
            } else if (o == 114) {
                this.name = protoReader.readString();
                this.bitField0 |= 4;
            } else if (o == 120) {
                this.createdAt = protoReader.readInt64();
                this.bitField0 |= 8;
            } else if (o == 128) {
                this.updatedAt = protoReader.readInt64();
                this.bitField0 |= 16;
            } else if (o == 136) {
                this.lastSeenAt = protoReader.readInt64();
                this.bitField0 |= 32;
            } else if (o == 144) {
                this.expiresAt = protoReader.readInt64();
                this.bitField0 |= 64;
            } else if (o == 154) {
                // Repeated items: grow the array, then read each element; the last one has no trailing tag read
                int l = AdapterSpec.repeatedFieldLength(protoReader, 154);
                LocationItem[] locationItemArr2 = this.items;
                int length = locationItemArr2 == null ? 0 : locationItemArr2.length;
                // The array grows by the count of consecutive entries in the run. With 2 existing
                // items and 3 new ones the array has length 5: the loop fills indexes 2 and 3,
                // reading the next tag after each, and index 4 is read last.
                LocationItem[] locationItemArr3 = new LocationItem[length + l];
                if (length != 0) {
                    System.arraycopy(locationItemArr2, 0, locationItemArr3, 0, length);
                }
                // Each readTag here consumes the tag of the next entry in the run, so the
                // following readMessage starts at that entry's payload.
                while (length < locationItemArr3.length - 1) {
                    LocationItem locationItem = new LocationItem((byte) 1);
                    locationItemArr3[length] = locationItem;
                    protoReader.readMessage(locationItem);
                    protoReader.readTag();
                    length++;
                }
                LocationItem locationItem2 = new LocationItem((byte) 1);
                locationItemArr3[length] = locationItem2;
                protoReader.readMessage(locationItem2);
                this.items = locationItemArr3;
            } else if (!protoReader.skipField(o)) {
                return this;
            }
        }
    }

    /**
     * Writes the fields in ascending field-number order, using the same conditions as
     * getSerializedSize: location, latitude, the optional fields, then each non-null item as field
     * 19.
     */
    @Override
    public final void writeTo(ProtoOutput protoWriter) throws WriteOverflowException {
        TrailText trailExport = this.location;
        if (trailExport != null) {
            protoWriter.writeMessage(2, trailExport);
        }
        // writeDouble and writeInt64 take the value before the field number, while writeMessage
        // and writeString take the field number first.
        protoWriter.writeDouble(this.latitude, 3);
        if ((this.bitField0 & 1) != 0) {
            protoWriter.writeDouble(this.accuracy, 4);
        }
        if ((this.bitField0 & 2) != 0) {
            protoWriter.writeDouble(this.speed, 5);
        }
        if ((this.bitField0 & 4) != 0) {
            protoWriter.writeString(14, this.name);
        }
        if ((this.bitField0 & 8) != 0) {
            protoWriter.writeInt64(this.createdAt, 15);
        }
        if ((this.bitField0 & 16) != 0) {
            protoWriter.writeInt64(this.updatedAt, 16);
        }
        if ((this.bitField0 & 32) != 0) {
            protoWriter.writeInt64(this.lastSeenAt, 17);
        }
        if ((this.bitField0 & 64) != 0) {
            protoWriter.writeInt64(this.expiresAt, 18);
        }
        LocationItem[] locationItemArr2 = this.items;
        if (locationItemArr2 != null && locationItemArr2.length > 0) {
            int i = 0;
            while (true) {
                LocationItem[] locationItemArr3 = this.items;
                if (i >= locationItemArr3.length) {
                    break;
                }
                LocationItem locationItem = locationItemArr3[i];
                if (locationItem != null) {
                    protoWriter.writeMessage(19, locationItem);
                }
                i++;
            }
        }
    }
}
