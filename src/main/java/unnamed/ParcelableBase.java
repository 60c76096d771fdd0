/*
 * Base class for SafeParcelable types, whose describeContents always reports zero.
 */
package unnamed;

public abstract class ParcelableBase implements com.google.android.gms.common.internal.safeparcel.SafeParcelable {

  @Override
  public final int describeContents() {
    return 0;
  }
}
