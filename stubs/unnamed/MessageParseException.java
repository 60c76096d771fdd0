// Stand-in for protobuf-lite's InvalidProtocolBufferException (shaded in the ads library, not served).
package unnamed;

import java.io.IOException;

public class MessageParseException extends IOException {
    public MessageParseException(String message) {
        super(message);
    }
}
