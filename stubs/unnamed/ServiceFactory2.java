// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class ServiceFactory2 {
    public ServiceFactory2(Object a0, Object a1, Object a2, Provider2 a3, Provider2 a4, byte a5) {}
}
