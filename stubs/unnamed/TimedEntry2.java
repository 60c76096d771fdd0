// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of TaggedHolder: plain, only the members they use.
package unnamed;

public class TimedEntry2 {
    public TimedEntry2(long a0, long a1, long a2) {}
}
