// Stand-in for an unidentified protobuf-lite static that ConfigHolder initialises first: plain.
package unnamed;

public final class ProtoSettings {
    public static int flag;
}
