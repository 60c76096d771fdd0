// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class ServiceFactory2 {
    public ServiceFactory2(Object a0) {}
    public ServiceFactory2(Provider2 a0) {}
    public ServiceFactory2(byte a0) {}
    public ServiceFactory2(unnamed.OptionalValue a0) {}
}
