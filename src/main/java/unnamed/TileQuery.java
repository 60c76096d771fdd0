/*
 * Loads the whole Tile table in one query, and read maps each cursor row by column position into a
 * list of FeatureKeyEntry objects.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * Every Tile row, as FeatureKeyEntry objects.
 */
public final class TileQuery extends RowQuery {
    public TileQuery() {
        super("SELECT id, fileId, x, y, z, state FROM Tile");
    }

    @Override
    public final Object read(Cursor cursor) {
        // The row count presizes the list, which ends with one entry per remaining row.
        ArrayList list = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            FeatureKeyEntry entry = new FeatureKeyEntry();
            entry.id = cursor.getLong(0);
            entry.fileId = cursor.getInt(1);
            // Indexes follow the SELECT order, so x, y and z land in leftOffset, topOffset and
            // rightOffset; reordering the query's columns breaks them.
            entry.leftOffset = cursor.getInt(2);
            entry.topOffset = cursor.getInt(3);
            entry.rightOffset = cursor.getInt(4);
            entry.state = cursor.getInt(5);
            list.add(entry);
        }
        return list;
    }
}
