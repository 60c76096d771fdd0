// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ItemSelectionManager: plain, only the members they use.
package unnamed;

public class ResponseFunction {
    public ResponseFunction(Object owner, ListBuilder list, AdResponseHandler handler, ComponentFactory factory, RequestComponent component, byte kind) {}
}
