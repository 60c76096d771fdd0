package unnamed;

import androidx.room.RoomDatabase;

/**
 * Access to the TileData table: the feature records of each tile (FeatureData). Its queries are RowQuery objects run by
 * DbQueries.runQuery on this database.
 */
public final class TileDataDao {
    public final RoomDatabase database;

    /**
     * kind is always 0: this DAO has one form.
     */
    public TileDataDao(RoomDatabase database, byte kind) {
        this.database = database;
    }
}
