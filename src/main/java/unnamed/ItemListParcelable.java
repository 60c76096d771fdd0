/*
 * Parcelable holding a version and a list. writeToParcel opens an object header, writes a header
 * for field 1 with size 4 followed by the int, and writes field 2 as the list. finishObjectHeader
 * then closes the header at start; CREATOR is built with kind 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ItemListParcelable extends ParcelableBase {
  public static final Parcelable.Creator<ItemListParcelable> CREATOR = new ParcelCreatorFactoryAlt((byte) 2);
  public final ArrayList items;
  public final int version;

  public ItemListParcelable(int version, ArrayList items) {
    this.version = version;
    this.items = items;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginObjectHeader(parcel, 20293);
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(this.version);
    ParcelWriter.writeList(parcel, 2, this.items);
    ParcelWriter.finishObjectHeader(parcel, start);
  }
}
