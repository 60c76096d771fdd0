/*
 * Single-method interface mapping an InputStreamLoader to a result object.
 */
package unnamed;

public interface Converter2 {
    Object convert(InputStreamLoader t);
}
