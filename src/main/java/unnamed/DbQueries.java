package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;

/**
 * Runs a RowQuery on a Room database, blocking the calling thread (never the main thread).
 */
public final class DbQueries {
    public static Object runQuery(RoomDatabase database, RowQuery query) {
        Cursor cursor = database.query(query.sql, query.args);
        try {
            return query.read(cursor);
        } finally {
            cursor.close();
        }
    }
}
