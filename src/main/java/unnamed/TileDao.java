package unnamed;

import androidx.room.RoomDatabase;

/**
 * Access to the Tile table: the indexed map tiles (FeatureKeyEntry rows). Its queries are RowQuery objects run by
 * DbQueries.runQuery on this database.
 */
public final class TileDao {
    public final RoomDatabase database;

    /**
     * kind is always 0: this DAO has one form.
     */
    public TileDao(RoomDatabase database, byte kind) {
        this.database = database;
    }
}
