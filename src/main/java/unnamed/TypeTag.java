/*
 * ByteSink subclass fixed to one byte value, with a shared instance holding 2.
 */
package unnamed;

public final class TypeTag extends ByteSink {

    public static final TypeTag DEFAULT_TAG = new TypeTag((byte) 2);

    public TypeTag(byte value) {
        super(value);
    }
}
