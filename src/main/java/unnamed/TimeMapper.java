/*
 * Converts a source time into another time value, as each implementation defines.
 */
package unnamed;

public interface TimeMapper {
    long mapTime(long sourceTime);
}
