// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class SentinelState {
    public SentinelState(String a0, byte a1) {}
}
