/*
 * Parcelable that pairs a session id with a file descriptor. writeToParcel writes them as numbered
 * fields 2 and 3 inside one object block, opened by beginObject and closed by finishObject.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class ParcelableFileHolder extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableFileHolder> CREATOR;
    public final int sessionId;
    public final ParcelFileDescriptor fileDescriptor;

    static {
        CREATOR = new ParcelCreatorFactoryAlt((byte) 4);
    }

    public ParcelableFileHolder(final int sessionId, final ParcelFileDescriptor fileDescriptor) {
        this.sessionId = sessionId;
        this.fileDescriptor = fileDescriptor;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int j = ListenerSpec.beginObject(parcel, 20293);
        ListenerSpec.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.sessionId);
        // Bit 1 added to the caller's flags is Parcelable's return-value flag, and it is passed
        // along with the descriptor.
        ListenerSpec.writeParcelable(parcel, 3, this.fileDescriptor, n | 0x1);
        ListenerSpec.finishObject(parcel, j);
    }
}
