/*
 * Builder with no setters of its own, only a default-instance constructor.
 */
package unnamed;

public final class SettingsWrapper extends ProtoMessageBuilder {
    public SettingsWrapper(ProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
