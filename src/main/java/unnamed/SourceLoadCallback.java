package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Takes the features a FeatureIndexTask of kind 1 finds for rule set index: those of the task's
 * tiles are filled in and clustered into that set's point or line map, counting clusters in
 * counters[index][0].
 */
public final class SourceLoadCallback implements FeatureReceiver {
    public final FeatureIndexTask task;
    public final Set featureIds;
    public final HashMap entryMap;
    public final FeatureDecodeContext decodeContext;
    public final int[][] counters;
    public final int index;
    public final Map[] pointFeatures;
    public final BoundsHelper context;
    public final Map[] lineFeatures;

    public SourceLoadCallback(FeatureIndexTask task, Set featureIds, HashMap entryMap, FeatureDecodeContext decodeContext,
                              int[][] counters, int index, Map[] pointFeatures, BoundsHelper context, Map[] lineFeatures) {
        this.task = task;
        this.featureIds = featureIds;
        this.entryMap = entryMap;
        this.decodeContext = decodeContext;
        this.counters = counters;
        this.index = index;
        this.pointFeatures = pointFeatures;
        this.context = context;
        this.lineFeatures = lineFeatures;
    }

    @Override
    public final boolean accept(TrackInfoMessage2 feature) {
        if (MapFeatureHelper.containsFeatureId(feature, featureIds)) {
            try {
                MapFeatureHelper.loadFeatureData(feature, entryMap, decodeContext);
            } catch (IOException e) {
                // TileIndexReader.queryBounds hands the IOException back to the task.
                throw new IllegalStateException(e);
            }
            Map features = feature.isVideo() ? pointFeatures[index] : lineFeatures[index];
            counters[index][0] = MapFeatureHelper.clusterFeature(feature, features, counters[index][0], context);
        }
        return !task.cancelled;
    }
}
