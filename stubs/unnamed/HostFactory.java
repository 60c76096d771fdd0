// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class HostFactory {
    public HostFactory(Object a0) {}
    public HostFactory(Provider2 a0) {}
    public HostFactory(unnamed.OptionalValue a0) {}
}
