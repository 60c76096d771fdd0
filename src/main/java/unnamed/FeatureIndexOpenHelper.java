package unnamed;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import mitador.hikingtrailhk.FeatureIndexDatabase_Impl;

/**
 * Schema version 1 of the feature index (indexes/map/v1.db): the tables Tile, TileData, Node and
 * RNode. The shipped file already holds them, so Room only checks the identity hash and opens it.
 */
public final class FeatureIndexOpenHelper extends RoomOpenHelper.Delegate {
    /**
     * MD5 of the four CREATE statements below, as stored in room_master_table.
     */
    public static final String IDENTITY_HASH = "2747b541ec1e3f6f0b31362585df3531";
    public final FeatureIndexDatabase_Impl database;

    public FeatureIndexOpenHelper(FeatureIndexDatabase_Impl database) {
        super(1);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tile` (`id` INTEGER NOT NULL, `fileId` INTEGER NOT NULL, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `z` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `TileData` (`id` INTEGER NOT NULL, `data` BLOB NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Node` (`fileId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `data` BLOB NOT NULL, PRIMARY KEY(`fileId`, `id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `RNode` (`fileId` INTEGER NOT NULL, `key` TEXT NOT NULL, `id` INTEGER NOT NULL, `data` BLOB NOT NULL, PRIMARY KEY(`fileId`, `key`, `id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Tile`");
        db.execSQL("DROP TABLE IF EXISTS `TileData`");
        db.execSQL("DROP TABLE IF EXISTS `Node`");
        db.execSQL("DROP TABLE IF EXISTS `RNode`");
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        // No callbacks are registered on this database, so a new file needs nothing beyond its
        // tables.
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        database.internalInitInvalidationTracker(db);
    }
}
