// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ByteEncoder: plain, only the members they use.
package unnamed;

public class SessionStreams {
    public StreamSession session;
    public SessionStreams(StreamSession a0) {}
    public void close(int a0, boolean a1, boolean a2) {}
    public void send(HandshakeMessage a0, Object a1) throws java.io.IOException {}
}
