package unnamed;

import android.database.Cursor;

/**
 * The RNode row of one R-tree node under a key, or null.
 */
public final class NodeQuery extends RowQuery {
    public NodeQuery(int fileId, long id, String key) {
        super("SELECT data FROM RNode WHERE fileId = ? AND `key` = ? AND id = ?", fileId, key, id);
    }

    @Override
    public final Object read(Cursor cursor) {
        return cursor.moveToFirst() ? new NodeRow(cursor.getBlob(0)) : null;
    }
}
