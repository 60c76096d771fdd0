// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ByteEncoder: plain, only the members they use.
package unnamed;

public class BitWriter {
    public BitWriter(java.io.ByteArrayOutputStream a0) {}
    public void close() {}
    public void writeBits(long a0, byte a1) {}
}
