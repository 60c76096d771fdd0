// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ApiHelper: plain, only the members they use.
package unnamed;

public class CodedReader {
    public Object input;
    public int tag;
    public int nextFieldNumber() { return 0; }
    public KeyVariant readBytes() { return null; }
    public void setTag(int a0) {}
    public void setTargetBufferSize(int a0) {
    }
    int allocatedCount;
}
