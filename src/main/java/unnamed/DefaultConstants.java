/*
 * Holds a zero constant; loading this class also initializes InsetsCompat's shared instance.
 */
package unnamed;

public abstract class DefaultConstants {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        InsetsCompat.instance.initialize();
    }
}
