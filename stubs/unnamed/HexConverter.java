// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ApiHelper: plain, only the members they use.
package unnamed;

public class HexConverter {
    public static int digitValue(char a0) { return 0; }
}
