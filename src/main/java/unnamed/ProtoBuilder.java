/*
 * Builder for a protobuf-style message that passes the message to BaseRequestHandler.
 */
package unnamed;

public final class ProtoBuilder extends BaseRequestHandler {
    public ProtoBuilder(final ProtoMessage message) {
        super(message);
    }
}
