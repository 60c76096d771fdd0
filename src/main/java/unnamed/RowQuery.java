package unnamed;

import android.database.Cursor;

/**
 * One read of the feature index: its SQL with the values bound as parameters, and how a result
 * is read from the cursor.
 */
public abstract class RowQuery {
    public final String sql;
    public final Object[] args;

    public RowQuery(String sql, Object... args) {
        this.sql = sql;
        this.args = args;
    }

    public abstract Object read(Cursor cursor);
}
