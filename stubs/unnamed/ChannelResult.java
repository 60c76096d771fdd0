// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ResponseHandler: plain, only the members they use.
package unnamed;

public class ChannelResult {
    public Channel channel;
    public com.google.android.gms.common.api.Status status;
}
