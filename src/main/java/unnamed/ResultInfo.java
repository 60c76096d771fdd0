/*
 * Parcelable result holding a code, a size and a label, written in a field-tagged layout for its
 * CREATOR to read back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultInfo extends ParcelableBase {
   public static final Parcelable.Creator<ResultInfo> CREATOR = new ParcelableCreator((byte)23);
   public final int code;
   public final int size;
   public final String label;

   public ResultInfo(int code, int size, String label) {
      this.code = code;
      this.size = size;
      this.label = label;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Field ids 1 and 2 carry the two ints and id 3 the label; the reading side depends on these
      // ids. The header position from beginObjectHeader is what finishObjectHeader closes.
      int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
      SafeParcelWriter.writeHeader(parcel, 1, 4);
      parcel.writeInt(this.code);
      SafeParcelWriter.writeHeader(parcel, 2, 4);
      parcel.writeInt(this.size);
      SafeParcelWriter.writeString(parcel, 3, this.label);
      SafeParcelWriter.finishObjectHeader(parcel, header);
   }
}
