// Stand-in for datatransport's TransportContext.Builder (not served): plain.
package unnamed;

public class EventQueryBuilder {
    public String name;
    public byte[] deviceType;
    public EventPriority priority;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unlike TransportContext.Builder, this build skips the check for a missing name or priority.
     */
    public EventQuery build() {
        return new EventQuery(name, deviceType, priority);
    }
}
