/*
 * Single-method interface that returns an untyped Object on demand.
 */
package unnamed;

public interface ValueSupplier {
    Object get();
}
