package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The features of a search waiting for their tile (TileKey to a list of PendingFeature): process
 * reads each tile once and completes its features.
 */
public final class TileBatch {
    public final HashMap pendingLists = new HashMap();

    public final void process(MapFeatureHelper indexer, BoundsHelper projection, FeatureIndexTask task) throws IOException {
        for (Object o : pendingLists.entrySet()) {
            if (task.cancelled) {
                return;
            }
            Map.Entry entry = (Map.Entry) o;
            TileKey key = (TileKey) entry.getKey();
            VectorTile tile = indexer.loadTile(projection, key.column, key.row, key.zoom);
            for (Object pending : (List) entry.getValue()) {
                ((PendingFeature) pending).resolve(tile, projection);
            }
        }
        pendingLists.clear();
    }
}
