/*
 * Request handler that wraps a generated message and passes it straight to the base class.
 */
package unnamed;

public final class ExtensionMessageBuilder extends BaseRequestHandler {

    public ExtensionMessageBuilder(GeneratedMessage message) {
        super(message);
    }

}
