/*
 * A Function1 whose kind byte picks one of five unrelated conversions: narrowing a Wrapper to
 * Payload, reading every Tile row into FeatureKeyEntry objects, testing whether Resources is in
 * night mode, advancing a cursor once, or collecting column 0 of each row into an int list. Each
 * branch casts obj without checking, so callers must pass the input type their kind expects.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;

public final class CursorMapper implements kotlin.jvm.functions.Function1 {
    // Selects which mapping apply() performs
    public final byte kind;

    public CursorMapper(byte b) {
        this.kind = b;
    }

    /**
     * Kinds 0 to 3 are matched explicitly; any other value falls to the int-list branch.
     */
    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        switch (kind) {
            case 0: {
                Wrapper SPayloadWrapper = (Wrapper) obj;
                // Returns null instead of throwing when the wrapper is not a Payload; a null obj
                // also gives null, since instanceof is false for null.
                return SPayloadWrapper instanceof Payload ? (Payload) SPayloadWrapper : null;
            }
            case 1: {
                int tileIdIndex;
                int gridXIndex;
                int gridYIndex;
                int zoomIndex;
                int timestampIndex;
                int partitionIdIndex;
                int statusIndex;
                ArrayList arrayList;
                SqlDatabase writable = (SqlDatabase) obj;

                // Reads the whole table; the finally closes the cursor even when a column lookup
                // throws, and the list is returned only after the loop ends.
                Cursor2 cursor = writable.prepare("SELECT * FROM Tile");
                try {
                    tileIdIndex = StatementUtil.getColumnIndexOrThrow(cursor, "tileId");
                    gridXIndex = StatementUtil.getColumnIndexOrThrow(cursor, "");
                    gridYIndex = StatementUtil.getColumnIndexOrThrow(cursor, "");
                    zoomIndex = StatementUtil.getColumnIndexOrThrow(cursor, "");
                    timestampIndex = StatementUtil.getColumnIndexOrThrow(cursor, "timestamp");
                    partitionIdIndex = StatementUtil.getColumnIndexOrThrow(cursor, "partitionId");
                    statusIndex = StatementUtil.getColumnIndexOrThrow(cursor, "status");
                    arrayList = new ArrayList();
                    while (cursor.step()) {
                        FeatureKeyEntry sDrawableDb_TileCache = new FeatureKeyEntry();
                        // Long column values are narrowed with int casts, so out-of-range values
                        // wrap, for example 4294967297 becomes 1.
                        sDrawableDb_TileCache.id = cursor.getLong(tileIdIndex);
                        sDrawableDb_TileCache.leftOffset = (int) cursor.getLong(gridXIndex);
                        sDrawableDb_TileCache.topOffset = (int) cursor.getLong(gridYIndex);
                        sDrawableDb_TileCache.rightOffset = (int) cursor.getLong(zoomIndex);
                        cursor.getLong(timestampIndex);
                        sDrawableDb_TileCache.fileId = (int) cursor.getLong(partitionIdIndex);
                        sDrawableDb_TileCache.state = (int) cursor.getLong(statusIndex);
                        arrayList.add(sDrawableDb_TileCache);
                    }
                } finally {
                    cursor.close();
                }
                return arrayList;
            }
            case 2:
                // Masking with UI_MODE_NIGHT_MASK ignores the other uiMode bits; only NIGHT_YES
                // gives true, so NIGHT_NO and NIGHT_UNDEFINED both give false.
                return (((Resources) obj).getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            case 3: {
                Cursor2 cursor = (Cursor2) obj;
                // Returns whether one step reached a row; the cursor is not closed here, so the
                // caller keeps ownership of it.
                return cursor.step();
            }
            default: {
                Cursor2 cursor = (Cursor2) obj;
                IntList intList = new IntList();
                // Only column 0 of each row is read, and the cursor is left open for the caller.
                while (cursor.step()) {
                    intList.add((int) cursor.getLong(0));
                }
                return Clock2.fromIntList(intList);
            }
        }
    }
}
