package unnamed;

public final class ConfigHolder {
    public final ProtoMessage config;

    static {
        // Touches these classes so that they are initialized first.
        EmptyRegistry registry = EmptyRegistry.INSTANCE;
        int flag = ProtoSettings.flag;
    }

    public ConfigHolder(ProtoMessage configMessage) {
        // Stores the given message reference directly, with no copy.
        this.config = configMessage;
    }
}
