/*
 * Named constant holding a label and a variant byte. The six static constants use variant 0 or 1,
 * and the one-argument constructor produces variant 2. It can compare its label against UTF-8
 * bytes, report the label through Labeled, and pass it to a Visitor.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class NamedConstant implements Labeled, Visitable {
    public static final NamedConstant TINK;
    public static final NamedConstant CRUNCHY;
    public static final NamedConstant NO_PREFIX;
    public static final NamedConstant SHA256;
    public static final NamedConstant SHA384;
    public static final NamedConstant SHA512;
    public final byte variant;
    public final String label;

    /**
     * getBytes only checks that UTF-8 encoding is supported, and its result is discarded. Any
     * exception is rethrown unchecked through sneakyThrow.
     */
    public NamedConstant(String string) {
        try {
            this.variant = 2;
            this.label = string;
            string.getBytes("UTF-8");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public NamedConstant(String string, byte b) {
        this.variant = b;
        this.label = string;
    }

    static {
        TINK = new NamedConstant("TINK", (byte) 0);
        CRUNCHY = new NamedConstant("CRUNCHY", (byte) 0);
        NO_PREFIX = new NamedConstant("NO_PREFIX", (byte) 0);
        SHA256 = new NamedConstant("SHA256", (byte) 1);
        SHA384 = new NamedConstant("SHA384", (byte) 1);
        SHA512 = new NamedConstant("SHA512", (byte) 1);
    }

    /**
     * Decodes n2 bytes starting at offset n as UTF-8 and compares the label to them with
     * String.compareTo. For example, label SHA256 against the bytes of SHA384 gives a negative
     * result, since '2' sorts before '3'.
     */
    public final int compareNameBytes(byte[] bytes, int n, int n2) {
        try {
            return this.label.compareTo(new String(bytes, n, n2, "UTF-8"));
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
            throw new IllegalStateException(unsupportedEncodingException);
        }
    }

    @Override
    public final String getLabel() {
        return this.label;
    }

    @Override
    public final void writeTo(ValueWriter valueWriter) {
    }

    /**
     * Variants 0 and 1 print the label, while variant 2, from the one-argument constructor, falls
     * back to Object.toString.
     */
    @Override
    public final String toString() {
        byte by = this.variant;
        if (by != 0) {
            if (by != 1) {
                return super.toString();
            }
            return this.label;
        }
        return this.label;
    }

    @Override
    public final void accept(Object object) {
        ((Visitor) object).visitLabel(this.label);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
