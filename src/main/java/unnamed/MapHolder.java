/*
 * Abstract listener base exposing a read-only view of the map it receives; later changes to that
 * map still show through the view.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapHolder implements AdSignalListener {
    public final Map entries;

    public MapHolder(LinkedHashMap map) {
        this.entries = Collections.unmodifiableMap(map);
    }
}
