// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class Provider2 {
    public static Object a(HostFactory a0) { return null; }
    public static Provider2 a(ProviderWrapper a0) { return null; }
    public static Object a(ServiceFactory2 a0) { return null; }
    public static Provider2 a(TransformFactory a0) { return null; }
}
