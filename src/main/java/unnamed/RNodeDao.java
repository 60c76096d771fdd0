package unnamed;

import androidx.room.RoomDatabase;

/**
 * Access to the RNode table: the nodes of the R-trees (NodeRow). Its queries are RowQuery objects run by
 * DbQueries.runQuery on this database.
 */
public final class RNodeDao {
    public final RoomDatabase database;

    /**
     * kind is always 0: this DAO has one form.
     */
    public RNodeDao(RoomDatabase database, byte kind) {
        this.database = database;
    }
}
