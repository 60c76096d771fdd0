// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ByteEncoder: plain, only the members they use.
package unnamed;

public class BillingHelper {
    public static Object getBillingResult(android.content.Intent a0, String a1) { return null; }
    public static void logWarn(String a0, String a1) {}
}
