// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class TextAppender {
    public static void append(StringBuilder builder, String a, int b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }
}
