package unnamed;

import java.util.function.UnaryOperator;

/**
 * Update function that copies a RuntimeConfig, keeping name, id, source and enabled, and replacing
 * only its priority with a fixed override.
 */
public final class RuntimeConfigUpdater implements UnaryOperator {
    public final int overrideValue;

    public RuntimeConfigUpdater(int value) {
        this.overrideValue = value;
    }

    @Override
    public final Object apply(Object obj) {
        RuntimeConfig config = (RuntimeConfig) obj;
        int updateValue;
        RuntimeSource source = config.source;
        // Zero or negative means no override. Override 0 keeps priority 5, while override 3 yields
        // 3.
        if (this.overrideValue <= 0) {
            updateValue = config.priority;
        } else {
            updateValue = this.overrideValue;
        }
        return new RuntimeConfig(config.name, config.id, source, updateValue, config.enabled);
    }
}
