// Stand-in for the wearable library's channel-result delivery (not served): plain.
package unnamed;

import com.google.android.gms.common.api.Status;

public final class ChannelResults {
    public static void deliver(Status status, Channel channel, ChannelListener listener) {}
}
