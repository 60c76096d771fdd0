/*
 * Callback with one hook for confirming and one for cancelling.
 */
package unnamed;

public interface TaskCallback {
    public void onConfirm();

    void onCancel();
}
