// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of WorkerTask: plain, only the members they use.
package unnamed;

public class AdapterInitializer {
    public android.content.Context appContext;
    public java.lang.ref.WeakReference contextRef;
}
