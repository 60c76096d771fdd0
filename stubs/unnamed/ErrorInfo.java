// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public interface ErrorInfo {
    default Object toParcel() {
        return null;
    }
    default void onResult(java.lang.String a0, android.os.Bundle a1, java.lang.String a2) {
    }
    default android.os.Parcel obtainParcel() {
        return null;
    }
    default void sendTransaction(android.os.Parcel a0, int a1) {
    }
    default void onError(java.lang.String a0) {
    }
}
