/*
 * Parcelable pair of strings. writeToParcel writes key as field 1 and value as field 2 between
 * beginObjectHeader and finishObjectHeader, which closes the header opened at start. CREATOR is
 * built with kind 22.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairParcelable extends ParcelableBase {
  public static final Parcelable.Creator<StringPairParcelable> CREATOR = new ParcelableCreator((byte) 22);
  public final String key;
  public final String value;

  public StringPairParcelable(String key, String value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObjectHeader(parcel, 20293);
    ParcelWriter.writeString(parcel, 1, this.key);
    ParcelWriter.writeString(parcel, 2, this.value);
    ParcelWriter.finishObjectHeader(parcel, start);
  }
}
