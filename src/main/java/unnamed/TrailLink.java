/*
 * Reads and writes one link in protobuf wire form. getSerializedSize and writeTo skip the same
 * empty fields, so the counted size matches the bytes written. readFrom fills the fields back from
 * a stream, and an absent field keeps its "" default.
 */
package unnamed;

/**
 * A link of a trail's information: the language it is for ("" for all), its text and address.
 * Message {1 language, 2 text, 3 url}.
 */
public final class TrailLink extends JsonParser {
    public String language = "";
    public String text = "";
    public String href = "";

    @Override
    public final int getSerializedSize() {
        int size = 0;
        if (!this.language.isEmpty()) {
            size += ProtoOutput.computeStringSize(1, this.language);
        }
        if (!this.text.isEmpty()) {
            size += ProtoOutput.computeStringSize(2, this.text);
        }
        if (!this.href.isEmpty()) {
            size += ProtoOutput.computeStringSize(3, this.href);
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
        if (!this.href.isEmpty()) {
            writer.writeString(3, this.href);
        }
    }

    @Override
    public final JsonParser readFrom(FeatureStreamSlice reader) {
        // Each tag joins the field number with wire type 2 (length-delimited): 10, 18 and 26 are
        // fields 1, 2 and 3. A tag of 0 ends the loop.
        for (int tag; (tag = reader.readTag()) != 0; ) {
            if (tag == 10) {
                this.language = reader.readString();
            } else if (tag == 18) {
                this.text = reader.readString();
            } else if (tag == 26) {
                this.href = reader.readString();
            } else if (!reader.skipField(tag)) {
                break;
            }
        }
        return this;
    }
}
