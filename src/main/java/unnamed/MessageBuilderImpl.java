/*
 * Request handler over a gt4 message that adds nothing to BaseRequestHandler.
 */
package unnamed;

public final class MessageBuilderImpl extends BaseRequestHandler {
    public MessageBuilderImpl(gt4 message) {
        super(message);
    }
}
