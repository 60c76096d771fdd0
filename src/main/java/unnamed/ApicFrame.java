/*
 * Holds one embedded picture from tagged media metadata: its MIME type, optional description,
 * numeric picture type and raw image bytes, under the frame id APIC passed to the parent. applyTo
 * hands only the type and bytes to a MetadataBuilder. equals and hashCode use all four fields, and
 * the byte array is compared by content.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ApicFrame extends MetadataFrame {
    public final String mimeType;
    public final String description;
    public final short pictureType;
    public final byte[] pictureData;

    /**
     * The int argument comes first but is stored as pictureType, narrowed to a short, so values
     * outside the short range wrap.
     */
    public ApicFrame(int i, String str, String str2, byte[] bArr) {
        super("APIC");
        this.mimeType = str;
        this.description = str2;
        this.pictureType = (short) i;
        this.pictureData = bArr;
    }

    /**
     * The MIME type and description are not passed on; only the picture type and bytes reach
     * setArtwork.
     */
    @Override
    public final void applyTo(MetadataBuilder builder) {
        byte[] bArr = this.pictureData;
        short s = this.pictureType;
        builder.setArtwork(s, bArr);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ApicFrame.class != obj.getClass()) {
            return false;
        }
        // mimeType is dereferenced directly, so it must be non-null, while description may be null
        // and is compared with Objects.equals.
        short s = this.pictureType;
        ApicFrame apicFrame = (ApicFrame) obj;
        return s == apicFrame.pictureType && this.mimeType.equals(apicFrame.mimeType) && Objects.equals(this.description, apicFrame.description) && Arrays.equals(this.pictureData, apicFrame.pictureData);
    }

    @Override
    public final int hashCode() {
        int descriptionHash = this.description != null ? this.description.hashCode() : 0;
        // Each field is folded in with the factor 31, starting from 527, which is 17 × 31. For
        // pictureType 3 the first step gives (3 + 527) × 31 = 16430, before the MIME and
        // description hashes are added.
        int hashCode = ((((this.pictureType + 527) * 31) + this.mimeType.hashCode()) * 31 + descriptionHash) * 31;
        return Arrays.hashCode(this.pictureData) + hashCode;
    }

    @Override
    public final String toString() {
        String str = this.id;
        String str2 = this.mimeType;
        String str3 = this.description;
        // The capacity adds 11 and 14, the lengths of the two literal labels; String.valueOf turns
        // a null description into "null", which is also what append writes.
        StringBuilder sb = new StringBuilder(str.length() + 11 + str2.length() + 14 + String.valueOf(str3).length());
        sb.append(str).append(": mimeType=").append(str2).append(", description=");
        sb.append(str3);
        return sb.toString();
    }
}
