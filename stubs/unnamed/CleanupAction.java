// Stand-in for an unidentified library internal named by the library branches of TypedFactory2.kt: plain, only the members they use.
package unnamed;

public interface CleanupAction {
    void run();
}
