// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ByteEncoder: plain, only the members they use.
package unnamed;

public class CodedOutput {
    public Object owner;
    public void writeTag(int a0, int a1) {}
    public void writeUInt32NoTag(int a0) {}
}
