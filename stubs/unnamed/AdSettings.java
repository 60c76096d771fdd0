// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public interface AdSettings {
    java.lang.String identifier = null;
}
