// Stand-in for play-services' SafeParcelWriter header helpers, whose field-header writer is private: the object header,
// field headers and strings as FetchRequest writes them.
package unnamed;

import android.os.Parcel;

/**
 * Writes SafeParcelWriter-style headers: beginObject leaves a four-byte length placeholder after
 * the 0xFFFF-marked id, and finishObject backfills it from start; writeHeader packs sizes below
 * 0xFFFF into the id int, while the later methods write nothing and return zero.
 */
public final class ListenerSpec {
    public static int beginObject(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginObject(parcel, id);
        parcel.writeString(value);
        finishObject(parcel, start);
    }

    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
    static java.lang.Object INSTANCE;
    static android.content.Context appContext;
    static int status;
    public static int J(android.os.Parcel a0, int a1) {
        return 0;
    }
    public static void F(android.os.Parcel a0, int a1, int a2) {
    }
    public static void K(android.os.Parcel a0, int a1) {
    }
    public static void writeFieldHeader(android.os.Parcel a0, int a1, int a2) {
    }
    public static void endObject(android.os.Parcel a0, int a1) {
    }
    public static int beginObjectHeader(android.os.Parcel a0, int a1) {
        return 0;
    }
    public static void finishObjectHeader(android.os.Parcel a0, int a1) {
    }
    public static void writeByteArray(android.os.Parcel a0, int a1, byte[] a2) {
    }
    public static void writeParcelable(android.os.Parcel a0, int a1, android.os.ParcelFileDescriptor a2, int a3) {
    }
    public static int beginHeader(android.os.Parcel a0, int a1) {
        return 0;
    }
    public static void endHeader(android.os.Parcel a0, int a1) {
    }
    public static void u(android.os.Parcel a0, int a1, unnamed.sx3 a2, int a3) {
    }
    public static void u(android.os.Parcel a0, int a1, unnamed.s12 a2, int a3) {
    }
}
