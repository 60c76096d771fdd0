// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ByteEncoder: plain, only the members they use.
package unnamed;

public class StreamSession {
    public Object call;
    public int state;
    public SessionStreams streams;
    public void fail(int a0) {}
}
