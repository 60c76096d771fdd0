/*
 * Callback that reports whether a given integer index is accepted.
 */
package unnamed;

public interface IndexFilter {
    boolean accepts(int index);
}
