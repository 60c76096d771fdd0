// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ItemSelectionManager: plain, only the members they use.
package unnamed;

public class AdResponseHandler {
    public AdResponseHandler(ComponentFactory factory, ListBuilder list, RequestParcel parcel, String unitId, AdExecutor executor, ExtraParams extras, Object listener) {}
}
