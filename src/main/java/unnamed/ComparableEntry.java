package unnamed;

import java.util.Map;

/**
 * A map entry that is also comparable.
 */
public abstract class ComparableEntry implements Map.Entry, Comparable {}
