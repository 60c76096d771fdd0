package unnamed;

/**
 * Told on the main thread whether a purchase verified (PurchaseTask kind 6).
 */
public interface ResultCallback6 {
    void onResult(boolean verified);
}
