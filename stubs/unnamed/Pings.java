// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ByteEncoder: plain, only the members they use.
package unnamed;

public class Pings {
    public static void send(Object a0, String a1, android.util.Pair[] a2) {}
}
