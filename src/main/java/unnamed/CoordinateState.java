/*
 * Mutable holder for a width, height and scale, all starting at zero.
 */
package unnamed;

public final class CoordinateState {
    public int height;
    public float scale;
    public int width;

    public CoordinateState() {
    }
}
