package unnamed;

/**
 * The map search's layers of the features it found: one source (all) drawn by a layer per
 * geometry.
 */
public enum RelatedFeatureLayer {
    all,
    point,
    line,
    polygon
}
