// Stand-in for protobuf-lite's empty ExtensionRegistryLite (shaded in the ads library, not served).
package unnamed;

public final class EmptyRegistry {
    public static final EmptyRegistry INSTANCE = new EmptyRegistry();
}
