// Stand-in for datatransport's EventInternal.Builder (not served): plain.
package unnamed;

public interface EventContextBuilder {
    void add(String name, String value);

    EventRecord.Event build();
}
