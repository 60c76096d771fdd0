// Stand-in for datatransport's LogEventDropped.Reason (not served): plain.
package unnamed;

public enum DropReason {
    INVALID_PAYLOD
}
