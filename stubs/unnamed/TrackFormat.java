// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of SharedIdentityHolder: plain, only the members they use.
package unnamed;

public class TrackFormat {
    public Object accessibilityChannel;
    public Object initializationData;
    public Object language;
    public String sampleMimeType;
    public Object selectionFlags;
    public TrackFormat(TrackFormatBuilder a0) {}
}
