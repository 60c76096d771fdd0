/*
 * Parcelable pairing a status code with a payload, written in a field-tagged layout for its
 * CREATOR to read back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataHolder extends ParcelableBase {
   public static final Parcelable.Creator<DataHolder> CREATOR = new ParcelCreatorFactoryAlt((byte)27);
   public final int statusCode;
   public final ParcelablePayload payload;

   public DataHolder(int statusCode, ParcelablePayload payload) {
      this.statusCode = statusCode;
      this.payload = payload;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Field id 2 holds the status code and id 3 the payload; the reading side depends on these
      // ids. The position returned by beginObjectHeader is what finishObjectHeader closes.
      int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
      SafeParcelWriter.writeHeader(parcel, 2, 4);
      parcel.writeInt(this.statusCode);
      SafeParcelWriter.writeParcelable(parcel, 3, this.payload, flags);
      SafeParcelWriter.finishObjectHeader(parcel, header);
   }
}
