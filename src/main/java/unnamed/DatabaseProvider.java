package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The trail database (file "trails.db", schema version 8) and the lock that each transaction on it
 * holds.
 */
public final class DatabaseProvider {
    public static final String NAME = "trails.db";
    public static final int VERSION = 8;

    public final TrailDatabaseHelper helper;
    public final ReentrantLock lock = new ReentrantLock();

    public DatabaseProvider(Context context) {
        this.helper = new TrailDatabaseHelper(context, NAME, null, VERSION);
    }

    public final SQLiteDatabase getDatabase() {
        return this.helper.getWritableDatabase();
    }

    public final void acquire() {
        this.lock.lock();
    }

    public final void release() {
        this.lock.unlock();
    }
}
