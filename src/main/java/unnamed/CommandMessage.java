package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One message between the app and a watch. On the connection a message is a frame: the command
 * (int), the flags (int), the text when flag TEXT is set (as DataOutput.writeUTF writes it), then,
 * when flag DATA is set, the data's length (int) and the data. Numbers are big-endian.
 */
public final class CommandMessage {
    /** The watch's answer: to HELLO with its name in k, to TRAIL with the trail's name. */
    public static final int OK = 1;
    /** The watch refuses, says why in k, and closes the connection. */
    public static final int ERROR = 2;
    /** The app disconnects. */
    public static final int BYE = 3;
    /** The app's first message; k is the key of the watch link. */
    public static final int HELLO = 4;
    /** A trail for the watch; k is its name, the data its GPX file. */
    public static final int TRAIL = 7;
    public static final int TEXT = 128;
    public static final int DATA = 256;

    /** The flags: which parts follow the command. */
    public int b;
    /** The command. */
    public int c;
    public String k;

    public final void write(DataOutputStream out, byte[] data) throws IOException {
        out.writeInt(c);
        out.writeInt(data != null ? b | DATA : b);
        if ((b & TEXT) != 0) {
            out.writeUTF(k);
        }
        if (data != null) {
            out.writeInt(data.length);
            out.write(data);
        }
        out.flush();
    }

    /** Reads the next message from the watch, which sends no data. */
    public static CommandMessage read(DataInputStream in) throws IOException {
        CommandMessage message = new CommandMessage();
        message.c = in.readInt();
        message.b = in.readInt();
        if ((message.b & TEXT) != 0) {
            message.k = in.readUTF();
        }
        return message;
    }
}
