// Stand-in for the buffer-length comparator of Volley's ByteArrayPool (Volley is not served): shorter buffers first.
package unnamed;

import java.util.Comparator;

public class BufferComparator implements Comparator<byte[]> {
    public BufferComparator(byte kind) {}

    @Override
    public int compare(byte[] lhs, byte[] rhs) {
        return lhs.length - rhs.length;
    }
}
