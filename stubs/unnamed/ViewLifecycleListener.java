// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ItemSelectionManager: plain, only the members they use.
package unnamed;

public interface ViewLifecycleListener {
    void attach(android.view.View view);

    void stop();

    void dispose();
}
