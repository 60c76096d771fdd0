/*
 * Maps trail entities to and from database rows: reading and setting ids, filling ContentValues,
 * building from a cursor, and naming the table and columns.
 */
package unnamed;

import android.content.ContentValues;
import android.database.CursorWrapper;

import java.util.List;

import mitador.hikingtrailhk.model.Trail;

public interface TrailEntityMapper {

    Long extractId(Object entity);
    void toContentValues(Trail trail, ContentValues values);

    Object fromCursor(CursorWrapper cursor);
    void setId(Long id, Object entity);
    List getColumns();
    String getTableName();

}
