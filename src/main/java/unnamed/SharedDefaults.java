/*
 * Holds a single shared MultiTypeHolder, built with byte 5, as DEFAULT_CONFIG.
 */
package unnamed;

public abstract class SharedDefaults {

    public static final MultiTypeHolder DEFAULT_CONFIG =
            new MultiTypeHolder((byte)5);
}
