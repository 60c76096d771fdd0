/*
 * A ValueSource that also reports its size as an int.
 */
package unnamed;

public interface SizedItem extends ValueSource {
    int size();
}
