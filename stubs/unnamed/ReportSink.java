// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of WorkerTask: plain, only the members they use.
package unnamed;

public interface ReportSink {
    void report(java.util.HashMap a0);
}
