// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public interface EngineHolder {
    unnamed.Engine engine = null;
    default void removeListener(java.lang.String a0, java.lang.Object a1) {
    }
}
