// Stand-in for datatransport's pair of event stores (not served): plain.
package unnamed;

public class EventStores {
    public Object database;
    public Object fallbackDatabase;
}
