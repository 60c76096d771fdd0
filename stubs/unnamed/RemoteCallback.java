// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public interface RemoteCallback {
    void onFailure(Object a0) throws android.os.RemoteException;
}
