// Stand-in for the Google Mobile Ads parcel helper (not served): writes a parcelable behind its presence flag.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes a parcelable behind an int presence flag, 0 for null and 1 before its fields; the other
 * methods here read or write nothing, and those that return a value return null.
 */
public final class ParcelUtil {
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
    public static void finishRead(android.os.Parcel a0) {
    }
    static java.lang.ClassLoader CLASS_LOADER;
    public static java.lang.Object readTyped(android.os.Parcel a0, android.os.Parcelable.Creator a1) {
        return null;
    }
    public static java.lang.Object readParcelable(android.os.Parcel a0, android.os.Parcelable.Creator a1) {
        return null;
    }
    public static void enforceNoDataAvail(android.os.Parcel a0) {
    }
    public static void writeInterface(android.os.Parcel a0, unnamed.ErrorInfo a1) {
    }
    public static void writeStrongInterface(android.os.Parcel a0, unnamed.SignalRequestInfo a1) {
    }
    public static java.lang.Object readTypedObject(android.os.Parcel a0, android.os.Parcelable.Creator a1) {
        return null;
    }
    public static void checkNoDataAvail(android.os.Parcel a0) {
    }
    public static void checkFullyRead(android.os.Parcel a0) {
    }
    public static void assertFullyRead(android.os.Parcel a0) {
    }
    public static java.lang.Object createParcelable(android.os.Parcel a0, java.lang.Object a1) {
        return null;
    }
    public static void e(android.os.Parcel a0, unnamed.gm2 a1) {
    }
    public static void writeValue(android.os.Parcel a0, unnamed.AdResponseParcel a1) {
    }
}
