package unnamed;

import java.io.IOException;

/**
 * Thrown when a message does not fit in the buffer it is written to.
 */
public final class ProtoWriteException extends IOException {
    public ProtoWriteException(int position, int limit) {
        super("Out of space: position " + position + ", limit " + limit);
    }
}
