/*
 * Parcels a version number together with an AppTheme. The writer frames the fields between an
 * object header start and finish, and CREATOR, built with tag 11, handles reading.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.AppTheme;

/**
 * Envelope for a versioned theme.
 */
public final class VersionedThemeParcel extends ParcelableBase {
    public static final Parcelable.Creator<VersionedThemeParcel> CREATOR = new TaggedParcelCreator((byte) 11);

    /**
     * The version of the theme object.
     */
    public final int version;

    /**
     * The theme contained in the parcel.
     */
    public final AppTheme theme;

    public VersionedThemeParcel(int version, AppTheme theme) {
        this.version = version;
        this.theme = theme;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerStart = ParcelWriter.beginObjectHeader(dest, 20293);
        // Field 2 is declared with a 4-byte size to match the single int written right after it.
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(version);
        // The theme is written as field 3 between the header calls, so the header covers it.
        ParcelWriter.writeParcelable(dest, 3, theme, flags);
        ParcelWriter.finishObjectHeader(dest, headerStart);
    }

}
