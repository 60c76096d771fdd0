package unnamed;

import android.database.Cursor;

/**
 * The Node row of one name-tree block, or null.
 */
public final class BlockQuery extends RowQuery {
    public BlockQuery(long id, int fileId) {
        super("SELECT data FROM Node WHERE fileId = ? AND id = ?", fileId, id);
    }

    @Override
    public final Object read(Cursor cursor) {
        return cursor.moveToFirst() ? new BlockRecord(cursor.getBlob(0)) : null;
    }
}
