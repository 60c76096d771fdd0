/*
 * Wraps a single value that may be absent; ofNullable maps null to the shared EMPTY instance,
 * while of rejects null.
 */
package unnamed;

public final class OptionalValue implements AdSignalListener, ValueSupplier {
  public static final OptionalValue EMPTY = new OptionalValue(null);

  public final Object value;

  public OptionalValue(Object value) {
    this.value = value;
  }

  public static OptionalValue of(Object instance) {
    if (instance != null) {
      return new OptionalValue(instance);
    } else {
          // Null is rejected here.
          throw new NullPointerException("instance cannot be null");
    }
  }

  public static OptionalValue ofNullable(Object instance) {
    return instance == null ? EMPTY : new OptionalValue(instance);
  }

  /**
   * Returns null for EMPTY.
   */
  public final Object get() {
    return this.value;
  }
}
