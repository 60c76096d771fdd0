// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ByteEncoder: plain, only the members they use.
package unnamed;

public interface HttpResponse {
    void attachStreams(SessionStreams a0, boolean a1);
    void close();
}
