package unnamed;

import android.database.Cursor;

/**
 * The TileData row of one tile, or null.
 */
public final class FeatureDataQuery extends RowQuery {
    public FeatureDataQuery(long id) {
        super("SELECT data FROM TileData WHERE id = ?", id);
    }

    @Override
    public final Object read(Cursor cursor) {
        return cursor.moveToFirst() ? new FeatureData(cursor.getBlob(0)) : null;
    }
}
