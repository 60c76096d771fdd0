package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.ArrayList;

import mitador.hikingtrailhk.model.Trail;

/**
 * A query for trails in a session: selection with its arguments, order and an optional limit of
 * one row.
 */
public final class LogBookViewBinding {
    public final SPool session;
    public String selection;
    public String[] selectionArgs;
    public String orderBy;
    public String limit;

    public LogBookViewBinding(SPool session) {
        this.session = session;
    }

    public final void limitToOne() {
        this.limit = "1";
    }

    public final ArrayList<Trail> fetchAll() {
        TrailEntityMapper mapper = this.session.config.resolveEntityInfo(Trail.class);
        Cursor cursor = this.session.database.query(SPool.quote(mapper.getTableName()), null, this.selection,
                this.selectionArgs, null, null, this.orderBy, this.limit);
        CursorWrapper rows = new CursorWrapper(cursor);
        try {
            ArrayList<Trail> trails = new ArrayList<>(rows.getCount());
            while (rows.moveToNext()) {
                trails.add((Trail) mapper.fromCursor(rows));
            }
            return trails;
        } finally {
            rows.close();
        }
    }

    /** The first row, or null when none matches. */
    public final Object get() {
        ArrayList<Trail> trails = fetchAll();
        return trails.isEmpty() ? null : trails.get(0);
    }
}
