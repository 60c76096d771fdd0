// Stand-in for protobuf-lite's ByteString (shaded in the ads library, not served): it holds the bytes.
package unnamed;

public class ByteSequence {
    public byte[] data;

    public int size() {
        return data == null ? 0 : data.length;
    }
}
