/*
 * A ValueSource that hands out its value through getValue.
 */
package unnamed;

public interface Initializer extends ValueSource {
  Object getValue();
}
