/*
 * Callback interface with one method that receives an AdResponse.
 */
package unnamed;

public interface EventListener2 {
    void onEvent(final AdResponse response);
}
