package unnamed;

/**
 * The photo was taken outside the map's area.
 */
public final class OutsideAreaException extends Exception {
}
