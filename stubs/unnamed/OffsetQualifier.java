// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ByteEncoder: plain, only the members they use.
package unnamed;

public class OffsetQualifier implements Qualified {
    public OffsetQualifier(int offset, Qualified qualified) {}
}
