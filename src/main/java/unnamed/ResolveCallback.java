/*
 * Acts as the per-feature callback of a tile search: it filters features by id against keys,
 * decodes the matching ones and scans their names for one whose lower-cased form equals name.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Looks through the features of a tiled name group for the stored spelling of name, which it
 * puts in result[0] before stopping the search.
 */
public final class ResolveCallback implements FeatureReceiver {
    public final IndexSearchTask task;
    public final Set keys;
    public final HashMap keysMap;
    public final FeatureDecodeContext context;
    public final BoundsHelper tileData;
    public final String name;
    public final String[] result;

    public ResolveCallback(IndexSearchTask task, Set keys, HashMap keysMap, FeatureDecodeContext context,
                           BoundsHelper tileData, String name, String[] result) {
        this.task = task;
        this.keys = keys;
        this.keysMap = keysMap;
        this.context = context;
        this.tileData = tileData;
        this.name = name;
        this.result = result;
    }

    @Override
    public final boolean accept(TrackInfoMessage2 feature) {
        // Features not in keys are skipped without decoding; returning true keeps the search going
        // unless the task was cancelled.
        if (!MapFeatureHelper.containsFeatureId(feature, keys)) {
            return !task.cancelled;
        }
        ArrayList names;
        try {
            MapFeatureHelper.loadFeatureData(feature, keysMap, context);
            names = task.collectNames(feature, tileData);
        } catch (IOException e) {
            // TileIndexReader.queryBounds hands the IOException back to its caller.
            throw new IllegalStateException(e);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        if (names != null) {
            for (Object other : names) {
                // Each stored name is lower-cased before comparing, so name must already be lower
                // case: name "lion rock" matches stored "Lion Rock", which lands in result[0].
                if (other != null && ((String) other).toLowerCase().equals(name)) {
                    result[0] = (String) other;
                    // Returning false ends the search at the first match.
                    return false;
                }
            }
        }
        return !task.cancelled;
    }
}
