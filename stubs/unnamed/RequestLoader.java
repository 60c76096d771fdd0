// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ItemSelectionManager: plain, only the members they use.
package unnamed;

public interface RequestLoader {
    default void attach(android.view.View a0) {}
    default void dispose() {}
    default Object getCurrentItem() { return null; }
    default ResultFuture load(ListBuilder a0, ComponentFactory a1) { return null; }
    default void stop() {}
}
