// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class Preconditions {
    public static void k(String a0, IllegalAccessException a1) {}
    public static void k(String a0, Throwable a1) {}
}
