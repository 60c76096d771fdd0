/*
 * BaseRequestHandler subclass that only passes the given ProtoLiteMessage to its parent
 * constructor.
 */
package unnamed;

public final class MessageLiteWrapper extends BaseRequestHandler {
    public MessageLiteWrapper(ProtoLiteMessage generatedMessage) {
        super(generatedMessage);
    }
}
