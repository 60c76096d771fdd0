// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class BillingLogger {
    public static void warn(String a0, String a1, Throwable a2) {}
}
