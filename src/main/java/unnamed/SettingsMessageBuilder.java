/*
 * Request handler that wraps a generated message and passes it straight to the base class.
 */
package unnamed;

public final class SettingsMessageBuilder extends BaseRequestHandler {

    public SettingsMessageBuilder(GeneratedMessage message) {
        super(message);
    }

}
