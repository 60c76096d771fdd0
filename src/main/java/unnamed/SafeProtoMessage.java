/*
 * Passes the given generated message straight to the base handler's constructor.
 */
package unnamed;

public final class SafeProtoMessage extends BaseRequestHandler {
    public SafeProtoMessage(GeneratedMessage message) {
        super(message);
    }
}
