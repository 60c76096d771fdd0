/*
 * The concrete Room database: it builds the SQLite open helper around FeatureIndexOpenHelper and
 * tracks changes to the Tile, TileData, Node and RNode tables. It hands out one lazily created DAO
 * of each kind, using double-checked locking on volatile fields so that concurrent callers share a
 * single instance. clearAllTables empties all four tables in one transaction.
 */
package mitador.hikingtrailhk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import unnamed.FeatureIndexOpenHelper;
import unnamed.NodeDao;
import unnamed.RNodeDao;
import unnamed.TileDao;
import unnamed.TileDataDao;

public final class FeatureIndexDatabase_Impl extends FeatureIndexDatabase
{
    /**
     * Volatile, so a DAO assigned inside the synchronized block is seen fully built by threads
     * that read it without the lock.
     */
    public volatile TileDao tileDao;

    public volatile TileDataDao tileDataDao;

    public volatile NodeDao nodeDao;

    public volatile RNodeDao rNodeDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final RoomOpenHelper.Delegate openHelper = new FeatureIndexOpenHelper(this);
        // The same identity hash is passed as both the current and the legacy hash that
        // RoomOpenHelper compares with the schema stored in the database on open.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(new RoomOpenHelper(config, openHelper, FeatureIndexOpenHelper.IDENTITY_HASH, FeatureIndexOpenHelper.IDENTITY_HASH)).build());
    }

    /**
     * Public so that the open helper can start the tracker and mark the database open once it is.
     */
    @Override
    public final void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        // Keeps the opened database on the instance before the base class initializes its
        // invalidation tracker on it.
        this.mDatabase = db;
        super.internalInitInvalidationTracker(db);
    }

    @Override
    public final void clearAllTables() {
        // Throws on the main thread unless the database was built to allow main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // All four deletes commit together; if any one throws, endTransaction runs without
        // setTransactionSuccessful and every delete is rolled back.
        super.beginTransaction();
        try {
            db.execSQL("DELETE FROM `Tile`");
            db.execSQL("DELETE FROM `TileData`");
            db.execSQL("DELETE FROM `Node`");
            db.execSQL("DELETE FROM `RNode`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or database views exist, so both maps are empty; the listed table
        // names are the ones observers can watch.
        final HashMap shadowTables = new HashMap(0);
        final HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "Tile", "TileData", "Node", "RNode");
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations are declared, so this list and the required spec set below are both
        // empty.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap typeConverters = new HashMap();
        // No DAO needs a type converter, so every entry maps to the same shared empty list.
        List emptyList = Collections.EMPTY_LIST;
        typeConverters.put(TileDao.class, emptyList);
        typeConverters.put(TileDataDao.class, emptyList);
        typeConverters.put(NodeDao.class, emptyList);
        typeConverters.put(RNodeDao.class, emptyList);
        return typeConverters;
    }

    @Override
    public final TileDao tileDao() {
        // Fast path with no lock once the DAO exists. The second null check inside the lock stops
        // two racing threads from each creating one.
        if (this.tileDao != null) {
            return this.tileDao;
        }
        synchronized (this) {
            if (this.tileDao == null) {
                this.tileDao = new TileDao(this, (byte) 0);
            }
            return this.tileDao;
        }
    }

    @Override
    public final TileDataDao tileDataDao() {
        // Same double-checked creation as tileDao.
        if (this.tileDataDao != null) {
            return this.tileDataDao;
        }
        synchronized (this) {
            if (this.tileDataDao == null) {
                this.tileDataDao = new TileDataDao(this, (byte) 0);
            }
            return this.tileDataDao;
        }
    }

    @Override
    public final NodeDao nodeDao() {
        // Same double-checked creation as tileDao.
        if (this.nodeDao != null) {
            return this.nodeDao;
        }
        synchronized (this) {
            if (this.nodeDao == null) {
                this.nodeDao = new NodeDao(this, (byte) 0);
            }
            return this.nodeDao;
        }
    }

    @Override
    public final RNodeDao rNodeDao() {
        // Same double-checked creation as tileDao.
        if (this.rNodeDao != null) {
            return this.rNodeDao;
        }
        synchronized (this) {
            if (this.rNodeDao == null) {
                this.rNodeDao = new RNodeDao(this, (byte) 0);
            }
            return this.rNodeDao;
        }
    }
}
