// Stand-in for protobuf-lite's ByteString (shaded in the ads library, not served): it holds the bytes.
package unnamed;

public class ByteSequence {
    public byte[] data;

    public int size() {
        return data == null ? 0 : data.length;
    }
    static unnamed.ByteSequence EMPTY;
    public int getTreeDepth() {
        return 0;
    }
    /**
     * Always 0 in this stub, unlike protobuf's ByteString, whose byteAt gives the stored byte at
     * that index.
     */
    public byte byteAt(int a0) {
        return 0;
    }
    public unnamed.ByteSequence substring(int a0, int a1) {
        return null;
    }
    public unnamed.ByteSequence substringInternal(int a0, int a1) {
        return null;
    }
    public int checkRange(int a0, int a1, int a2) {
        return 0;
    }
    public void copyTo(int a0, int a1, int a2, byte[] a3) {
    }
    public java.util.Iterator iterator() {
        return null;
    }
    public void writeTo(unnamed.ByteSink a0) throws java.io.IOException {
    }
    public boolean equalsTo(unnamed.ByteSequence a0) {
        return false;
    }
    public int partialHash(int a0, int a1, int a2) {
        return 0;
    }
    public unnamed.ByteStream newCodedStream() {
        return null;
    }
    public java.lang.Object asByteBuffer() {
        return null;
    }
    public boolean isBalanced() {
        return false;
    }
    public java.lang.Object byteIterator() {
        return null;
    }
    static unnamed.ByteSequence i;
}
