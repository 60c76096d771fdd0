/*
 * An immutable box: intersects counts shared edges as overlap, and union returns the smallest box
 * covering both.
 */
package unnamed;

/**
 * A box in world fractions (BoundsHelper.toCoordinate).
 */
public final class BoundingBox2 {
    public final double minX;
    public final double minY;
    public final double maxX;
    public final double maxY;

    public BoundingBox2(double minX, double minY, double maxX, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public final boolean intersects(BoundingBox2 other) {
        // Boxes (0,0,1,1) and (1,0,2,1) touch at x = 1: 1 <= 1 holds, so they intersect.
        return other.minX <= maxX && other.maxX >= minX && other.minY <= maxY && other.maxY >= minY;
    }

    public final BoundingBox2 union(BoundingBox2 other) {
        return new BoundingBox2(Math.min(minX, other.minX), Math.min(minY, other.minY),
                Math.max(maxX, other.maxX), Math.max(maxY, other.maxY));
    }
}
