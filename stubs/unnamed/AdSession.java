// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class AdSession {
    public Listener listener;

    public interface Listener {
        void onUpdate(UpdateEvent update);
    }
    unnamed.AdSessionBridge bridge;
    unnamed.AdSessionViewReference viewReference;
}
