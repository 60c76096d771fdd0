// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ItemSelectionManager and ResponseHandler: plain, only the members they use.
package unnamed;

public class LoadResult {
    public RequestComponent request;
    public Cached cached;
    public Object extras;

    public static class Cached {
        public ForwardingListener eventListener;
    }
}
