// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of WorkerTask: plain, only the members they use.
package unnamed;

public class ListenableFutureHolder {
    public Object holder;
    public void setException(Throwable a0) {}
    public void setResult(Object a0) {}
}
