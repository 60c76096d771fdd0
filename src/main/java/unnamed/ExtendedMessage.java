/*
 * Passes a GeneratedMessage unchanged to the BaseRequestHandler constructor.
 */
package unnamed;

public final class ExtendedMessage extends BaseRequestHandler {

    public ExtendedMessage(GeneratedMessage msg) {
        super(msg);
    }

}
