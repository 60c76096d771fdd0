/*
 * Subclass of VolatileSizeHolder that adds no fields or behavior of its own.
 */
package unnamed;

public final class EmptyRequest extends VolatileSizeHolder {
}
