package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * A connection to the watch that has just opened. The controller's response handler keeps it for
 * the current route tracker (e) or refuses it (a).
 */
public final class ResponseCallback {
    public final Socket socket;

    public ResponseCallback(Socket socket) {
        this.socket = socket;
    }

    /** Refuses the connection: closes it. */
    public final void a() {
        try {
            socket.close();
        } catch (IOException e) {
            Logger2.e("Exception caught", e);
        }
    }

    /** Gives the connection to the tracker; with read set, starts reading the watch's messages. */
    public final void e(RouteTracker tracker, boolean read) {
        tracker.connection = socket;
        if (read) {
            new Thread(tracker, "watch").start();
        }
    }
}
