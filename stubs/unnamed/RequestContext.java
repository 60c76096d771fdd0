// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder, TaggedHolder: plain, only the members they use.
package unnamed;

public interface RequestContext {
    AdRequest getRequest();
    unnamed.RequestPayload payload = null;
}
