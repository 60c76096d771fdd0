/*
 * Parcelable pair of an Intent and a result code, with a readable toString and a parcel layout of
 * the code, then a presence flag, then the intent.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ParcelCreator((byte) 0);
    public final Intent data;
    public final int resultCode;

    public ActivityResult(Intent intent, int resultCode) {
        this.resultCode = resultCode;
        this.data = intent;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // Maps -1 to RESULT_OK and 0 to RESULT_CANCELED; any other code prints as its number, so 3
        // gives resultCode=3.
        return "ActivityResult{resultCode="
                + (this.resultCode != -1
                ? this.resultCode != 0 ? String.valueOf(this.resultCode) : "RESULT_CANCELED" : "RESULT_OK")
                + ", data="
                + this.data
                + '}';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.resultCode);
        Intent intent = this.data;
        // Writes 1 before a non-null intent and 0 for null, so a reader can tell whether intent
        // data follows the flag.
        parcel.writeInt(intent == null ? 0 : 1);
        if (intent != null) {
            intent.writeToParcel(parcel, flags);
        }
    }
}
