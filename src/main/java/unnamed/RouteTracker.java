package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * One watch link being followed: its addresses and key, the connection once it opens, and the
 * trails sent over it. Its thread reads the watch's messages; writes go through the controller's
 * executor, in order. Everything else runs on the main thread.
 */
public final class RouteTracker implements Runnable {
    /** The controller that follows this link. */
    public final LocationController n;
    public final List<String> urls;
    /** The key of the watch link, which the watch expects in HELLO. */
    public final String g;
    public Socket connection;
    /** Set once the connection is given up; errors after that are expected. */
    public volatile boolean closed;
    public String watchName;
    /** Why the watch refused, or null. */
    public String error;
    /** The names of the trails sent, in order; the watch confirms them in the same order. */
    public final ArrayList<String> transfers = new ArrayList<>();
    public int confirmedCount;

    public RouteTracker(LocationController controller, List<String> urls, String key) {
        this.n = controller;
        this.urls = urls;
        this.g = key;
    }

    /** Starts an attempt to connect unless one is under way or the link is done with. */
    public final void restart() {
        if (n.routeTracker == this && n.state == 2 && n.f == null) {
            n.f = new Request(n, urls);
            n.executor.execute(n.f);
        }
    }

    /** Sends a message, with the data when it is not null. */
    public final void j(CommandMessage message, byte[] data) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        message.write(new DataOutputStream(frame), data);
        Socket socket = connection;
        n.executor.execute(() -> {
            try {
                socket.getOutputStream().write(frame.toByteArray());
            } catch (IOException e) {
                if (!closed) {
                    Logger2.e("Exception caught", e);
                    n.handler.post(this::fail);
                }
            }
        });
    }

    /**
     * Ends this link's part in the controller's state: tells the watch first when notifyWatch is
     * set, and with forget set drops the link, which removes its status item.
     */
    public final void c(int state, boolean notifyWatch, boolean forget) {
        if (n.routeTracker != this) {
            return;
        }
        if (notifyWatch) {
            CommandMessage bye = new CommandMessage();
            bye.c = CommandMessage.BYE;
            try {
                j(bye, null);
            } catch (IOException e) {
                Logger2.e("Exception caught", e);
            }
        }
        if (forget) {
            n.routeTracker = null;
        }
        n.h(state);
    }

    /** Gives up the connection, once the messages already queued are written. */
    public final void i() {
        closed = true;
        Socket socket = connection;
        if (socket != null) {
            n.executor.execute(new ResponseCallback(socket)::a);
        }
    }

    /** Reads the watch's messages until the connection ends. */
    @Override
    public final void run() {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
            while (true) {
                CommandMessage message = CommandMessage.read(in);
                n.handler.post(() -> onMessage(message));
            }
        } catch (IOException e) {
            if (!closed) {
                Logger2.e("Exception caught", e);
                n.handler.post(this::fail);
            }
        }
    }

    public final void onMessage(CommandMessage message) {
        if (n.routeTracker != this || closed) {
            return;
        }
        if (message.c == CommandMessage.OK) {
            if (n.state == 2) {
                watchName = message.k;
                n.h(3);
            } else if (confirmedCount < transfers.size()) {
                confirmedCount++;
                n.refreshState();
            }
        } else if (message.c == CommandMessage.ERROR) {
            error = message.k;
            fail();
        }
    }

    public final void fail() {
        if (!closed) {
            c(4, false, false);
            i();
        }
    }
}
