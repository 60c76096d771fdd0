// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class Provider2 {
    public static Provider2 a(Object a0) { return null; }
}
