/*
 * Holds one character, narrowed from an int code, with start and end values.
 */
package unnamed;

public final class CharToken {
    public final char character;
    public final int end;
    public final int start;

    public CharToken(int i, int i2, int i3) {
        this.character = (char) i;
        this.start = i2;
        this.end = i3;
    }
}
