// Stand-in for the watch (a device): a plain peer on localhost that takes the app's connection from a watch link and the trails the app sends over it.
package watch;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Speaks the app's watch protocol (see unnamed.CommandMessage): answers HELLO with its name when
 * the key matches and ERROR otherwise, keeps each TRAIL whose data is a GPX file and answers OK
 * with the trail's name, and ends the connection on BYE.
 */
public final class WatchPeer implements Runnable, Closeable {
    public final ServerSocket server;
    public final String key;
    public final String name;
    /** The names of the trails received, in order, and their GPX files. */
    public final List<String> trailNames = Collections.synchronizedList(new ArrayList<>());
    public final List<byte[]> trailFiles = Collections.synchronizedList(new ArrayList<>());

    public WatchPeer(String key, String name) throws IOException {
        this.server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        this.key = key;
        this.name = name;
    }

    /** The link the watch shows for the app to open. */
    public String link() {
        return "hikingtrailhk://watch/watch/v1?url=tcp://" + server.getInetAddress().getHostAddress() + ":"
                + server.getLocalPort() + "&key=" + key;
    }

    /** Takes connections until closed, each on its own thread. */
    @Override
    public void run() {
        try {
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> serve(socket)).start();
            }
        } catch (IOException e) {
            if (!server.isClosed()) {
                e.printStackTrace();
            }
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            boolean greeted = false;
            while (true) {
                int command = in.readInt();
                int flags = in.readInt();
                String text = (flags & 128) != 0 ? in.readUTF() : null;
                byte[] data = null;
                if ((flags & 256) != 0) {
                    data = new byte[in.readInt()];
                    in.readFully(data);
                }
                if (command == 4 && !greeted) {
                    if (!key.equals(text)) {
                        send(out, 2, "wrong key");
                        return;
                    }
                    greeted = true;
                    send(out, 1, name);
                } else if (command == 7 && greeted && text != null && isGpx(data)) {
                    trailNames.add(text);
                    trailFiles.add(data);
                    System.out.println("watch: received " + text + " (" + data.length + " bytes)");
                    send(out, 1, text);
                } else if (command == 3) {
                    return;
                } else {
                    send(out, 2, "unexpected message " + command);
                    return;
                }
            }
        } catch (IOException e) {
            System.out.println("watch: connection ended: " + e);
        }
    }

    private static boolean isGpx(byte[] data) {
        try {
            return data != null && "gpx".equals(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(data)).getDocumentElement().getNodeName());
        } catch (Exception e) {
            return false;
        }
    }

    private static void send(DataOutputStream out, int command, String text) throws IOException {
        out.writeInt(command);
        out.writeInt(128);
        out.writeUTF(text);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    /** Starts a watch on this machine and prints its link; the key is the first argument or new. */
    public static void main(String[] args) throws IOException {
        WatchPeer peer = new WatchPeer(args.length > 0 ? args[0] : UUID.randomUUID().toString(), "Watch");
        System.out.println(peer.link());
        peer.run();
    }
}
