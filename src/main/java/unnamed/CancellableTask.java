package unnamed;

/**
 * A task that can say whether it was cancelled.
 */
public interface CancellableTask {
    boolean isCancelled();
}
