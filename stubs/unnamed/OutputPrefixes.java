// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class OutputPrefixes {
    public static ByteSequence EMPTY;
    public static ByteSequence legacyPrefix(Integer a0) { return null; }
    public static ByteSequence tinkPrefix(Integer a0) { return null; }
}
