// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of WorkerTask: plain, only the members they use.
package unnamed;

public interface ClickReporter {
    void sendClick(String url, ClickSource source, Object a2, Object a3);
}
