package unnamed;

import androidx.room.RoomDatabase;

/**
 * Access to the Node table: the blocks of the name trees (BlockRecord). Its queries are RowQuery objects run by
 * DbQueries.runQuery on this database.
 */
public final class NodeDao {
    public final RoomDatabase database;

    /**
     * kind is always 0: this DAO has one form.
     */
    public NodeDao(RoomDatabase database, byte kind) {
        this.database = database;
    }
}
