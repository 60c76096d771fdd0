package unnamed;

import java.io.IOException;

/**
 * A ProtoOutput ran out of room.
 */
public final class WriteOverflowException extends IOException {
    public WriteOverflowException(int position, int limit) {
        super("Out of space: position " + position + ", limit " + limit);
    }
}
