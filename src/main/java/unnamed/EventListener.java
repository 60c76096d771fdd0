/*
 * Callback interface that takes one EventRecord per call through onEvent.
 */
package unnamed;

public interface EventListener {
    void onEvent(EventRecord event);
}
