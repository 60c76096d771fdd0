// Stand-in for datatransport's PersistedEvent (not served): plain.
package unnamed;

public class EventRecord {
    public final Long id;
    public final EventQuery query;
    public final Event context;

    /**
     * Takes a nullable Long id and null parts, unlike PersistedEvent.create, which needs a
     * primitive long id.
     */
    public EventRecord(Long id, EventQuery query, Event context) {
        this.id = id;
        this.query = query;
        this.context = context;
    }

    public interface Event {
        EventContextBuilder newMetadataBuilder();
    }
}
