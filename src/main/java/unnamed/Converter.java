/*
 * One-method contract that converts a value, given a Kotlin coroutine continuation.
 */
package unnamed;

public abstract interface Converter {
  public abstract java.lang.Object convert(java.lang.Object value, kotlin.coroutines.Continuation continuation);
}
