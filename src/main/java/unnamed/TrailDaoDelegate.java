/*
 * Trail mapper that forwards each call to an EntityMapper assigned after construction. Every
 * method checks the dao field first. While the field is null, the failure is reported through Log2
 * and methods that return a value return null, so dao must be assigned before any mapping call.
 */
package unnamed;

import android.content.ContentValues;
import android.database.CursorWrapper;

import java.util.List;

import mitador.hikingtrailhk.model.Trail;

public final class TrailDaoDelegate implements TrailEntityMapper {
    public EntityMapper dao;

    @Override
    public final Object fromCursor(CursorWrapper cursor) {
        // Reads the field once into a local so that the check and the call use the same mapper.
        EntityMapper trailDao = this.dao;
        if (trailDao != null) {
            return trailDao.fromCursor(cursor);
        }
        Log2.failUninitialized();
        return null;
    }

    @Override
    public final String getTableName() {
        EntityMapper trailDao = this.dao;
        if (trailDao != null) {
            // The table name is the simple name of the mapped entity class.
            return trailDao.entityClass.getSimpleName();
        }
        Log2.failUninitialized();
        return null;
    }

    @Override
    public final void toContentValues(Trail trail, ContentValues values) {
        EntityMapper trailDao = this.dao;
        if (trailDao != null) {
            trailDao.toContentValues(trail, values);
        } else {
            Log2.failUninitialized();
        }
    }

    @Override
    public final Long extractId(Object entity) {
        EntityMapper trailDao = this.dao;
        if (trailDao != null) {
            return trailDao.extractId(entity);
        }
        Log2.failUninitialized();
        return null;
    }

    @Override
    public final List getColumns() {
        EntityMapper trailDao = this.dao;
        if (trailDao != null) {
            // Returns the mapper's own column list.
            return trailDao.columns;
        }
        Log2.failUninitialized();
        return null;
    }

    @Override
    public final void setId(Long id, Object entity) {
        EntityMapper trailDao = this.dao;
        if (trailDao != null) {
            trailDao.setId(id, entity);
        } else {
            Log2.failUninitialized();
        }
    }
}
