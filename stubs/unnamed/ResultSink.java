// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler, TaggedHolder: plain, only the members they use.
package unnamed;

public interface ResultSink {
    default void a(ScriptSessionWrapper a0) {}
    default void deliver(java.lang.Object a0) {
    }
}
