// Stand-in for media3's CeaUtil (media3 is not served), as the caption branch of TaggedHolder calls it: plain.
package unnamed;

public final class CeaUtil {
    public static void B(long presentationTimeUs, ByteBuffer3 seiBuffer, TrackWriter[] outputs) {}
}
