package unnamed;

import java.util.HashMap;
import java.util.List;

import mitador.hikingtrailhk.FeatureIndexDatabase;

/**
 * The feature index of one search: its tiles and one name-tree reader per index file.
 */
public final class FeatureIndexStore {
    public final FeatureIndexDatabase database;
    public final HashMap readers = new HashMap();

    public FeatureIndexStore(FeatureIndexDatabase database) {
        this.database = database;
    }

    /**
     * Every Tile row (FeatureKeyEntry).
     */
    public final List loadEntries() {
        TileDao dao = database.tileDao();
        return (List) DbQueries.runQuery(dao.database, new TileQuery());
    }

    /**
     * The name-tree reader of an index file, opened once.
     */
    public final IndexReader getIndex(int fileId) {
        IndexReader reader = (IndexReader) readers.get(fileId);
        if (reader == null) {
            reader = new IndexReader(database, fileId);
            readers.put(fileId, reader);
        }
        return reader;
    }
}
