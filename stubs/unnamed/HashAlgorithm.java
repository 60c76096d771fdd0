// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ItemSelectionManager: plain, only the members they use.
package unnamed;

public class HashAlgorithm {
    public static Object SHA1;
    public static Object SHA224;
    public static Object SHA256;
    public static Object SHA384;
    public static Object SHA512;
}
