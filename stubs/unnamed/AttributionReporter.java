// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of WorkerTask: plain, only the members they use.
package unnamed;

public class AttributionReporter {
    public static Object sampled(Object a0) { return null; }
    public static Object unsampled(Object a0) { return null; }
}
