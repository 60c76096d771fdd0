/*
 * Holds a picture taken from media metadata: a type code, MIME type, description, dimensions,
 * colour details and the raw image bytes. parse reads these fields from a ByteBuffer3 in a fixed
 * order, with an int before each string and before the image bytes. It builds a frame whose fields
 * are all final. writeTo passes only the type code and bytes to a MetadataWriter, while equals and
 * hashCode cover every field, including the byte contents.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class PictureFrame implements MetadataEntry {
    public final String description;
    public final int height;
    public final String mimeType;
    public final byte[] pictureData;
    public final int pictureType;
    public final int width;
    public final int colorDepth;
    public final int colorCount;

    public PictureFrame(int pictureType, String mimeType, String description, int width, int height, int colorDepth, int colorCount, byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.colorCount = colorCount;
        this.pictureData = pictureData;
    }

    /**
     * The read order must match the source layout exactly. The int read before each string is
     * passed as its length, and the MIME type is read as US-ASCII while the description is read as
     * UTF-8.
     */
    public static PictureFrame parse(ByteBuffer3 source) {
        int pictureType = source.readInt();
        String mimeType = ByteStrings.asString(source.readString(source.readInt(), StandardCharsets.US_ASCII));
        String description = source.readString(source.readInt(), StandardCharsets.UTF_8);
        int width = source.readInt();
        int height = source.readInt();
        int colorDepth = source.readInt();
        int colorCount = source.readInt();
        // This int both sizes the array and sets how many bytes are copied into it.
        int read = source.readInt();
        byte[] bArr = new byte[read];
        source.readBytes(bArr, 0, read);
        return new PictureFrame(pictureType, mimeType, description, width, height, colorDepth, colorCount, bArr);
    }

    @Override // unnamed.MetadataEntry
    public final void writeTo(MetadataWriter source) {
        // Only the type code and image bytes reach the writer; the MIME type, description,
        // dimensions and colour fields are not passed.
        source.write(this.pictureType, this.pictureData);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || PictureFrame.class != other.getClass()) {
            return false;
        }
        PictureFrame valueOf = (PictureFrame) other;
        // Image bytes are compared by content, so two frames parsed from identical input are
        // equal.
        return this.pictureType == valueOf.pictureType && this.mimeType.equals(valueOf.mimeType) && this.description.equals(valueOf.description) && this.width == valueOf.width && this.height == valueOf.height && this.colorDepth == valueOf.colorDepth && this.colorCount == valueOf.colorCount && Arrays.equals(this.pictureData, valueOf.pictureData);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Uses a 31-multiplier accumulation seeded with 17 (527 = 17 * 31), so frames that equals
        // treats as the same get the same hash. The byte-array hash is added at the end without a
        // final multiply.
        return Arrays.hashCode(this.pictureData) + ((((((((((this.description.hashCode() + ((this.mimeType.hashCode() + ((this.pictureType + 527) * 31)) * 31)) * 31) + this.width) * 31) + this.height) * 31) + this.colorDepth) * 31) + this.colorCount) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        String mimeType = this.mimeType;
        int length = String.valueOf(mimeType).length();
        String description = this.description;
        // The builder capacity is only an estimate, and the text shows just the MIME type and
        // description.
        return new StringBuilder(description.length() + (length + 32)).append("Picture: mimeType=").append(mimeType).append(", description=").append(description).toString();
    }
}
