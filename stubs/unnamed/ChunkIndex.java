// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class ChunkIndex {
    public long sampleCount;
    public long sampleRate;
    int minLength;
    long lastTimeUs;
}
