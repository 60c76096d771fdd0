// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class FluentResult {
    public static Object from(Object a0) { return null; }
    public static Object from(TrackedFuture a0) { return null; }
}
