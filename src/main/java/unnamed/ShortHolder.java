/*
 * Holds one mutable short in a public field, with nothing else.
 */
package unnamed;

public final class ShortHolder {
    public short value;
}
