// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public interface Presenter {
    default void bindView(android.view.View a0) {}
    default void pause() {}
    default void resume() {}
}
