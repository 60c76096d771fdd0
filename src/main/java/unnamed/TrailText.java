/*
 * Reads and writes the bundled trail text in protobuf wire form. getSerializedSize must count
 * exactly what writeTo emits: both skip an empty defaultName but include every repeated entry,
 * empty strings as well. readFrom grows each array by one element per tag it meets, so repeated
 * fields keep their stream order.
 */
package unnamed;

import java.util.Arrays;

/**
 * The texts of a trail in the bundled trail list: default name, names and descriptions per
 * language, links and category ids. Message {1 defaultName, 2 repeated LocalizedText names,
 * 3 repeated LocalizedText descriptions, 4 repeated TrailLink links, 5 repeated categoryIds}.
 */
public final class TrailText extends JsonParser {
    public String defaultName = "";
    public LocalizedText[] names = new LocalizedText[0];
    public LocalizedText[] descriptions = new LocalizedText[0];
    public TrailLink[] links = new TrailLink[0];
    public String[] categoryIds = new String[0];

    @Override
    public final int getSerializedSize() {
        // An empty defaultName adds 0 and is not written, so reading it back leaves the ""
        // default.
        int size = this.defaultName.isEmpty() ? 0 : ProtoOutput.computeStringSize(1, this.defaultName);
        for (LocalizedText name : this.names) {
            size += ProtoOutput.computeMessageSize(2, name);
        }
        for (LocalizedText description : this.descriptions) {
            size += ProtoOutput.computeMessageSize(3, description);
        }
        for (TrailLink link : this.links) {
            size += ProtoOutput.computeMessageSize(4, link);
        }
        // Each category id counts, even an empty one, because writeTo writes them all.
        for (String categoryId : this.categoryIds) {
            size += ProtoOutput.computeStringSize(5, categoryId);
        }
        return size;
    }

    @Override
    public final void writeTo(ProtoOutput writer) throws WriteOverflowException {
        if (!this.defaultName.isEmpty()) {
            writer.writeString(1, this.defaultName);
        }
        for (LocalizedText name : this.names) {
            writer.writeMessage(2, name);
        }
        for (LocalizedText description : this.descriptions) {
            writer.writeMessage(3, description);
        }
        for (TrailLink link : this.links) {
            writer.writeMessage(4, link);
        }
        for (String categoryId : this.categoryIds) {
            writer.writeString(5, categoryId);
        }
    }

    @Override
    public final JsonParser readFrom(FeatureStreamSlice reader) {
        for (int tag; (tag = reader.readTag()) != 0; ) {
            // Each tag is the field number times 8 plus wire type 2: 10, 18, 26, 34 and 42 are
            // fields 1 to 5.
            if (tag == 10) {
                this.defaultName = reader.readString();
            } else if (tag == 18) {
                this.names = append(this.names, readText(reader));
            } else if (tag == 26) {
                this.descriptions = append(this.descriptions, readText(reader));
            } else if (tag == 34) {
                TrailLink link = new TrailLink();
                reader.readMessage(link);
                this.links = append(this.links, link);
            } else if (tag == 42) {
                this.categoryIds = append(this.categoryIds, reader.readString());
            } else if (!reader.skipField(tag)) {
                break;
            }
        }
        return this;
    }

    /**
     * Builds a fresh LocalizedText for each names or descriptions entry, so no element is shared.
     */
    private static LocalizedText readText(FeatureStreamSlice reader) {
        LocalizedText text = new LocalizedText();
        reader.readMessage(text);
        return text;
    }

    private static <T> T[] append(T[] array, T item) {
        // copyOf keeps the old elements and adds one null slot at the end, which is then set.
        // Appending to an empty array of length 0 gives an array of length 1.
        T[] grown = Arrays.copyOf(array, array.length + 1);
        grown[array.length] = item;
        return grown;
    }
}
