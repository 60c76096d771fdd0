package unnamed;

/**
 * The arithmetic helper of the grid reference conversions.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** a * b * c + d: one term of a series added to the sum of the terms after it. */
    public static double addProduct(double a, double b, double c, double d) {
        return a * b * c + d;
    }
}
