package unnamed;

/**
 * A background search that can be told to stop.
 */
public interface Cancelable {
    void cancel();
}
