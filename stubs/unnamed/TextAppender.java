// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class TextAppender {
    public static void append(StringBuilder a0, String a1, int a2, String a3, String a4) {}
}
