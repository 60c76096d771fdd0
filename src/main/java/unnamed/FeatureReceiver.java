package unnamed;

/**
 * Takes each feature an R-tree search finds; false stops the search.
 */
public interface FeatureReceiver {
    boolean accept(TrackInfoMessage2 feature);
}
