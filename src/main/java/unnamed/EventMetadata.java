/*
 * Immutable name and value pair for an event.
 */
package unnamed;

public final class EventMetadata {

    public final String name;

    public final String value;

    public EventMetadata(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
