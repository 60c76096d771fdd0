package unnamed;

import java.io.Serializable;

/**
 * An immutable array of {@code long} values.
 */
public final class ReadOnlyLongArray implements Serializable {

  /** The empty array. */
  public static final ReadOnlyLongArray EMPTY = new ReadOnlyLongArray(new long[0], 0);

  /**
   * The array is stored as given, not copied. Only indices below size are part of the contents.
   */
  public final long[] values;
  public final int size;

  public ReadOnlyLongArray(long[] values, int size) {
    this.values = values;
    this.size = size;
  }

  /** Returns the value at the specified index. */
  public long get(int index) {
    Checks.checkIndex(index, size);
    return values[index];
  }

  /**
   * Returns {@code true} if this array has the same size and contents as the object. If {@code o}
   * is not a {@link ReadOnlyLongArray}, {@code false} is returned.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ReadOnlyLongArray)) {
      return false;
    }
    ReadOnlyLongArray that = (ReadOnlyLongArray) o;
    if (this.size != that.size) {
      return false;
    }
    // Only the first size elements are compared, so entries past size never affect equality.
    for (int i = 0; i < this.size; i++) {
      if (this.get(i) != that.get(i)) {
        return false;
      }
    }
    return true;
  }

  /** Returns a hash code based on the contents of this array. */
  @Override
  public int hashCode() {
    int hash = 1;
    // This uses the same elements as equals. Example: contents [1, 2] give (1*31 + 1)*31 + 2 =
    // 994.
    for (int i = 0; i < size; i++) {
      hash *= 31;
      hash += Long.hashCode(values[i]);
    }
    return hash;
  }

  /** Returns a string representation of the contents of this array. */
  @Override
  public String toString() {
    if (size == 0) {
      return "[]";
    }
    // Reserves five chars per element as a first guess. The builder grows if that is too small.
    StringBuilder builder = new StringBuilder(size * 5);
    builder.append('[').append(values[0]);
    for (int i = 1; i < size; i++) {
      builder.append(", ").append(values[i]);
    }
    builder.append(']');
    return builder.toString();
  }
}
