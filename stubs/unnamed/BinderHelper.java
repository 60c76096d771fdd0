// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of WorkerTask: plain, only the members they use.
package unnamed;

public class BinderHelper extends IObjectWrapper {
    public BinderHelper(Object a0) {}
}
