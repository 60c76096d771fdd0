// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class CommonUtils {
    public static int h(int a0, int a1, int a2, int a3) { return 0; }

    public static void v(StringBuilder builder, String a, int b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }
}
