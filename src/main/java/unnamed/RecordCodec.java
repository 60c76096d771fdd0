/*
 * Converts records between cursor rows and ContentValues, with each codec reporting its version.
 */
package unnamed;

import android.content.ContentValues;

public interface RecordCodec {
    int getVersion();

    Object readRecord(RecordCursor cursor, int version);

    void writeRecord(Object value, String version, ContentValues values);
}
