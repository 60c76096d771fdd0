// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class TrackFormatBuilder {
    public Object accessibilityChannel;
    public Object id;
    public Object initializationData;
    public Object language;
    public Object selectionFlags;
    public void setContainerMimeType(String a0) {}
    public void setSampleMimeType(String a0) {}
}
