// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder, TaggedHolder: plain, only the members they use.
package unnamed;

public class LoadError {
    public LoadError(int a0, String a1) {}
}
