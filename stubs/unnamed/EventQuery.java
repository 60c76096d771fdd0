// Stand-in for datatransport's TransportContext (not served): plain.
package unnamed;

public class EventQuery {
    public String name;
    public byte[] deviceType;
    public EventPriority priority;

    /**
     * Accepts nulls with no check, unlike TransportContext, which rejects a null backend name or
     * priority.
     */
    public EventQuery(String name, byte[] deviceType, EventPriority priority) {
        this.name = name;
        this.deviceType = deviceType;
        this.priority = priority;
    }

    public static EventQueryBuilder builder() {
        return new EventQueryBuilder();
    }
}
