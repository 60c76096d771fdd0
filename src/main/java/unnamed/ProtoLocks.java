package unnamed;

/**
 * The lock under which the protobuf-nano messages make their shared empty arrays.
 */
public final class ProtoLocks {
    public static final Object lazyInitLock = new Object();
}
