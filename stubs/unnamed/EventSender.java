// Stand-in for an unidentified library internal (mostly Google Mobile Ads) named by the library branches of ItemSelectionManager: plain, only the members they use.
package unnamed;

public final class EventSender {
    public static void send(android.content.Context context, String name, android.os.Bundle event, EventBuilder callback) {}
}
