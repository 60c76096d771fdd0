// Stand-in for datatransport's Priority (not served): plain.
package unnamed;

public enum EventPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
