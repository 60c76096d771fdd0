// Stand-in for datatransport's SQLiteEventStore (not served): plain, it stores nothing.
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class EventDatabase {
    public final Config config = new Config();

    public static String toInClause(Iterable<?> ids) {
        StringBuilder sb = new StringBuilder("(");
        for (Object id : ids) {
            sb.append(sb.length() > 1 ? "," : "").append(id);
        }
        return sb.append(')').toString();
    }

    public SQLiteDatabase getDatabase() {
        return null;
    }

    public void markPayloadInvalid(long count, DropReason reason, String key) {
    }

    /**
     * Always an empty list, where SQLiteEventStore reads up to limit stored events for the
     * context.
     */
    public List<EventRecord> queryEvents(SQLiteDatabase db, EventQuery query, int limit) {
        return new ArrayList<>();
    }

    public static class Config {
        public int batchSize;
    }
}
