/*
 * Creates and migrates the SQLite Trail table for SQLiteOpenHelper. onCreate writes the full
 * current schema in one statement. onUpgrade walks the version steps in ascending order, and each
 * step adds its columns and raises oldVersion so the later steps run too. The static block adds
 * Trail.class to a shared set when the class loads.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;

import mitador.hikingtrailhk.model.Trail;

public final class TrailDatabaseHelper extends SQLiteOpenHelper {
    public TrailDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    static {
        ((HashSet) SharedDefaults.DEFAULT_CONFIG.secondary).add(Trail.class);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Must include every column the upgrade steps add, because a fresh install runs onCreate
        // and never onUpgrade.
        database.execSQL("create table Trail ( _id integer primary key autoincrement, uri text not null, name text not null, description text not null, length real not null, elevationGain real null, elevationLoss real null, minLatitude real not null, minLongitude real not null, maxLatitude real not null, maxLongitude real not null, bitmapInHalfMin blob not null, compressedBitmapInThreeSec blob null, links text null, categoryIds blob null, listOrder real null, keywords text null, waypointNames text null, isShown boolean null, color text null, isColorLocked boolean not null default 0, remoteUri text null, remoteTimestamp datetime null, lastDownload datetime null, lastUpload datetime null, isWritable boolean null, lastAccessed datetime null, lastModified datetime null )");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Example: upgrading from version 5 skips every step below 6, then runs steps 6, 7 and 8,
        // adding categoryIds, isColorLocked and waypointNames.
        if (oldVersion < 2) {
            database.execSQL("alter table Trail add column isWritable boolean null default 0");
            database.execSQL("alter table Trail add column lastAccessed datetime null");
            database.execSQL("alter table Trail add column lastModified datetime null");
            oldVersion = 2;
        }
        if (oldVersion < 3) {
            database.execSQL("alter table Trail add column elevationGain real null");
            database.execSQL("alter table Trail add column elevationLoss real null");
            oldVersion = 3;
        }
        if (oldVersion < 4) {
            database.execSQL("alter table Trail add column compressedBitmapInThreeSec blob null");
            oldVersion = 4;
        }
        if (oldVersion < 5) {
            database.execSQL("alter table Trail add column remoteUri text null");
            database.execSQL("alter table Trail add column remoteTimestamp datetime null");
            database.execSQL("alter table Trail add column lastDownload datetime null");
            database.execSQL("alter table Trail add column lastUpload datetime null");
            oldVersion = 5;
        }
        if (oldVersion < 6) {
            database.execSQL("alter table Trail add column categoryIds blob null");
            oldVersion = 6;
        }
        if (oldVersion < 7) {
            // SQLite requires a non-null default when ALTER TABLE adds a NOT NULL column, so
            // existing rows receive 0.
            database.execSQL("alter table Trail add column isColorLocked boolean not null default 0");
            oldVersion = 7;
        }
        if (oldVersion < 8) {
            // Newest step; every starting version from 1 to 7 ends by adding this column.
            database.execSQL("alter table Trail add column waypointNames text null");
        }
    }
}
