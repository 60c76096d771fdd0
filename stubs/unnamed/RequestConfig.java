// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ItemSelectionManager: plain, only the members they use.
package unnamed;

public class RequestConfig {
    public ExtraParams extras;
    public RequestParcel parcel;
    public String unitId;
    java.lang.Object requestId;
    int limit;
    java.util.List items;
}
