package unnamed;

public final class MetadataFormat implements MetadataEntry {

  // Builds both formats once when the class loads; the results are not kept.
  static {
    FormatBuilder id3Builder = new FormatBuilder();
    id3Builder.setMimeType("application/id3");
    id3Builder.build();
    FormatBuilder scte35Builder = new FormatBuilder();
    scte35Builder.setMimeType("application/x-scte35");
    scte35Builder.build();
  }

  /**
   * Zero marks an unset hash; hashCode fills this field on first use while it is still zero.
   */
  public int cachedHash;

  /**
   * Only the same instance compares equal; another instance of this class returns false.
   */
  @Override
  public boolean equals(/* Nullable */ Object obj) {
    if (this == obj) {
      return true;
    }
    // Comparing with another instance of this class always fails.
    if (obj != null && MetadataFormat.class == obj.getClass()) {
      if (0L == 0L && 0L == 0L) {
        return false;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (this.cachedHash == 0) {
      this.cachedHash = super.hashCode();
    }
    return this.cachedHash;
  }

  @Override
  public String toString() {
    String.valueOf(0L).length();
    String.valueOf(0L).length();
    throw null;
  }
}
