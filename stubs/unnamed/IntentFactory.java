// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of WorkerTask: plain, only the members they use.
package unnamed;

public class IntentFactory {
    public static android.content.Intent createIntent(String a0, String a1, java.util.HashMap a2) { return null; }
}
