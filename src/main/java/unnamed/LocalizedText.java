/*
 * Writes and reads a two-string protobuf message, leaving out any field that is empty, so an empty
 * message has size 0 and reads back unchanged.
 */
package unnamed;

/**
 * A text in one language ("" for the default). Message {1 language, 2 text}.
 */
public final class LocalizedText extends JsonParser {
    public String language = "";
    public String text = "";

    @Override
    public final int getSerializedSize() {
        int size = 0;
        if (!this.language.isEmpty()) {
            // getSerializedSize and writeTo must skip the same fields, or the computed size will
            // not match the bytes written.
            size += ProtoOutput.computeStringSize(1, this.language);
        }
        if (!this.text.isEmpty()) {
            size += ProtoOutput.computeStringSize(2, this.text);
        }
        return size;
    }

    @Override
    public final void writeTo(ProtoOutput writer) throws WriteOverflowException {
        if (!this.language.isEmpty()) {
            writer.writeString(1, this.language);
        }
        if (!this.text.isEmpty()) {
            writer.writeString(2, this.text);
        }
    }

    @Override
    public final JsonParser readFrom(FeatureStreamSlice reader) {
        for (int tag; (tag = reader.readTag()) != 0; ) {
            // A tag is the field number shifted left three bits plus wire type 2 for a string: 1
            // gives 10, 2 gives 18.
            if (tag == 10) {
                this.language = reader.readString();
            } else if (tag == 18) {
                this.text = reader.readString();
            } else if (!reader.skipField(tag)) {
                break;
            }
        }
        return this;
    }
}
