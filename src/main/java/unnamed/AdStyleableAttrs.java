/*
 * Holds six constant int arrays, built once in the static initializer and shared by every caller.
 * Two are empty, and ALT_ATTRS repeats the last two entries of CUSTOM_ATTRS before adding a third
 * value.
 */
package unnamed;

public abstract class AdStyleableAttrs {
    public static final int[] ALT_ATTRS;
    public static final int[] CUSTOM_ATTRS;
    public static final int[] DEFAULT_ATTRS;
    public static final int[] EMPTY_ATTRS;
    public static final int[] EMPTY_STATE_ATTRS;
    public static final int[] FOCUS_ATTRS;

    static {
        DEFAULT_ATTRS = new int[]{16843173, 16843551, 16844359, 2130968635, 2130969342};
        CUSTOM_ATTRS = new int[]{2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213};
        EMPTY_ATTRS = new int[0];
        ALT_ATTRS = new int[]{2130969212, 2130969213, 2130969215};
        EMPTY_STATE_ATTRS = new int[0];
        FOCUS_ATTRS = new int[]{16843173, 16844052};
    }
}
