// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ApiHelper: plain, only the members they use.
package unnamed;

public class ByteBuffer2 {
    public void appendRange(int a0, int a1, String a2) {}
    public void appendString(String a0) {}
    public boolean hasRemaining() { return false; }
    public byte readByte() { return 0; }
    public String toStringValue() { return null; }
    public void writeByte(char a0) {}
    public void writeByte(int a0) {}
    public void writeCodePoint(int a0) {}
}
