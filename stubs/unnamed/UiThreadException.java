// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of WorkerTask: plain, only the members they use.
package unnamed;

public class UiThreadException extends RuntimeException {
    public UiThreadException(android.os.RemoteException cause) {
        super(cause);
    }
}
