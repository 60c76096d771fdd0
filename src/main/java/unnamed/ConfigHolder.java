package unnamed;

public final class ConfigHolder {
    public final GeneratedMessageLite config;

    static {
        // Touches these classes so that they are initialized first.
        EmptyRegistry registry = EmptyRegistry.INSTANCE;
        int flag = ProtoSettings.flag;
    }

    public ConfigHolder(GeneratedMessageLite configMessage) {
        // Stores the given message reference directly, with no copy.
        this.config = configMessage;
    }
}
