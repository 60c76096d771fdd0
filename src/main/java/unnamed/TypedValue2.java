/*
 * Holds an arbitrary value together with a byte tag, both fixed at construction.
 */
package unnamed;

public final class TypedValue2 {
    public final byte tag;
    public final Object value;

    public TypedValue2(Object value, byte tag) {
        this.tag = tag;
        this.value = value;
    }
}
