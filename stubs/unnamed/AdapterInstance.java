// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of WorkerTask: plain, only the members they use.
package unnamed;

public class AdapterInstance {
    public Adapter adapter;

    public interface Adapter {
        void initialize(BinderHelper context, InitListener listener, java.util.ArrayList configs) throws Throwable;
    }
}
