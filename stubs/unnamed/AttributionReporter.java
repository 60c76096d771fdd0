// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of WorkerTask: plain, only the members they use.
package unnamed;

public class AttributionReporter {
    public static AttributionReporter sampled(Object context) { return new AttributionReporter(); }
    public static AttributionReporter unsampled(Object context) { return new AttributionReporter(); }

    public void report(String event, Throwable error) {}
    unnamed.ReportQueue queue;
}
