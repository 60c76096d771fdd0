// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class TextFinisher {
    public static String appendAndGet(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
