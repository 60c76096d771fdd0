// Stand-in for an unidentified library internal named by the library branches of DispatchRunnable: plain, only the members they use.
package unnamed;

public interface PendingUpdater {
    void update();
}
