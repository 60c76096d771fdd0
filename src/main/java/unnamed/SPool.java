package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * One session on the trail database: the entity registry and the database that queries and saves
 * run on.
 */
public final class SPool {
    public final MultiTypeHolder config;
    public final SQLiteDatabase database;

    public SPool(MultiTypeHolder config, SQLiteDatabase database) {
        this.config = config;
        this.database = database;
    }

    /** Quotes a table name for SQL. */
    public static String quote(String name) {
        return "'" + name + "'";
    }
}
