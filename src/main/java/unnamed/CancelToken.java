package unnamed;

/**
 * Tells a long computation that its result is no longer wanted. Kind 11: the elevation loader's
 * profile is dropped once the loader retires its thread or a newer route waits.
 */
public final class CancelToken {
    public final Object owner;
    public final byte kind;

    public CancelToken(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final boolean isCancelled() {
        ElevationLoader loader = (ElevationLoader) owner;
        DataSnapshot request = (DataSnapshot) loader.pendingRequests.get();
        return loader.workerThread != Thread.currentThread() || request == null || request.callbacks != loader.boundPoints;
    }
}
