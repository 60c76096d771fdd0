// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public interface RemoteCallback {
    default void onFailure(Object a0) throws android.os.RemoteException {
    }
    default void onResult(java.lang.Object a0) {
    }
    default android.os.Parcel obtainData() {
        return null;
    }
    default void transact(android.os.Parcel a0, int a1) {
    }
    default void onComplete() {
    }
    default void onResult(unnamed.AdResponseParcel a0) {
    }
}
