/*
 * Builder subclass that starts either empty or from an existing insets object.
 */
package unnamed;

public final class ConfigBuilder extends InsetsBuilder {
    public ConfigBuilder() {
    }

    public ConfigBuilder(InsetsCompat windowinsetscompat) {
        super(windowinsetscompat);
    }
}
