package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Takes the features a FeatureIndexTask of kind 0 finds in an R-tree: those of the task's tiles
 * are filled in and clustered into the point or line map, counting clusters in total[0].
 */
public final class TileResultCallback implements FeatureReceiver {
    public final FeatureIndexTask task;
    public final Set featureIds;
    public final HashMap entryMap;
    public final FeatureDecodeContext decodeContext;
    public final int[] total;
    public final Map pointFeatures;
    public final BoundsHelper context;
    public final Map lineFeatures;

    public TileResultCallback(FeatureIndexTask task, Set featureIds, HashMap entryMap, FeatureDecodeContext decodeContext,
                              int[] total, Map pointFeatures, BoundsHelper context, Map lineFeatures) {
        this.task = task;
        this.featureIds = featureIds;
        this.entryMap = entryMap;
        this.decodeContext = decodeContext;
        this.total = total;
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
            total[0] = MapFeatureHelper.clusterFeature(feature, feature.isVideo() ? pointFeatures : lineFeatures, total[0], context);
        }
        return !task.cancelled;
    }
}
