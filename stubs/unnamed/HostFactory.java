// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class HostFactory {
    public HostFactory(Object a0, Object a1, Object a2, Provider2 a3, Provider2 a4, Provider2 a5, Object a6, Object a7, Object a8) {}
}
