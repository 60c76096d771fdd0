/*
 * Parcelable creator whose kind byte picks one of four saved-state types for both newArray and
 * createFromParcel; kinds 0 to 2 each name a specific type, and every other value falls through to
 * PanelSavedState.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
  public final byte kind;

  public SavedStateCreator(byte kind) {
    this.kind = kind;
  }

  @Override
  public final Object[] newArray(int size) {

    switch (kind) {
      case 0:
        return new ViewSavedState[size];
      case 1:
        return new ChildSavedState[size];
      case 2:
        return new NestedSavedState[size];
      default:
        return new PanelSavedState[size];
    }
  }

  @Override
  public final Object createFromParcel(Parcel in) {
    // Delegates to the two-argument form with a null class loader.
    return createFromParcel(in, null);
  }

  @Override
  public final Object createFromParcel(Parcel in, ClassLoader loader) {

    switch (kind) {
      case 0:
        // For kind 0, a null super state returns the shared EMPTY_STATE instead of a new object.
        Parcelable baseState = in.readParcelable(loader);
        if (baseState == null) {
          return ViewSavedState.EMPTY_STATE;
        }
        // A stored super state is not supported here.
        Errors.illegalState("superState must be null");
        return null;

      case 1:
        return new ChildSavedState(in, loader);
      case 2:
        return new NestedSavedState(in, loader);
      default:
        return new PanelSavedState(in, loader);
    }
  }
}
