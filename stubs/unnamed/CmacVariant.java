// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class CmacVariant {
    public static Object CRUNCHY;
    public static Object LEGACY;
    public static Object NO_PREFIX;
    public static Object TINK;
}
