// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of WorkerTask: plain, only the members they use.
package unnamed;

public interface InitListener {
    void onFailure(String message) throws android.os.RemoteException;
    void onSuccess() throws android.os.RemoteException;
}
