/*
 * Maps entities of one class to rows of a table named after the class, by reflection. The
 * constructor builds the list of mapped public fields once and fails when none is named "_id".
 * toContentValues writes each field into the column of the same name, converting dates, booleans
 * and byte arrays. fromCursor creates a new instance through the no-argument constructor and fills
 * the fields whose columns the cursor holds. extractId and setId read and write the key field
 * directly. Every reflection failure is rethrown as IllegalStateException.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import mitador.hikingtrailhk.model.Trail;

/**
 * Maps an entity class to the rows of the table named after it: one column for each public field
 * that is neither static nor transient, "_id" the key. Dates are stored as milliseconds since 1970,
 * booleans as 1 and 0, byte arrays as blobs.
 */
public final class EntityMapper implements TrailEntityMapper {
    public final MultiTypeHolder owner;
    public final Class entityClass;
    public final List columns;
    /**
     * Kept in the same order as columns; both come from getFields, whose order Java does not
     * specify, so nothing should depend on column position.
     */
    private final ArrayList<Field> fields = new ArrayList<>();
    private final Field idField;

    public EntityMapper(MultiTypeHolder owner, Class entityClass) {
        this.owner = owner;
        this.entityClass = entityClass;
        ArrayList<String> names = new ArrayList<>();
        Field id = null;
        // getFields lists only public fields, inherited ones included, so non-public fields never
        // become columns.
        for (Field field : entityClass.getFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                continue;
            }
            this.fields.add(field);
            names.add(field.getName());
            // The key must be named exactly "_id"; it is also written and read as an ordinary
            // column.
            if ("_id".equals(field.getName())) {
                id = field;
            }
        }
        if (id == null) {
            throw new IllegalArgumentException("Entity has no _id field: " + entityClass);
        }
        this.idField = id;
        // Wrapped so callers of getColumns cannot change the list.
        this.columns = Collections.unmodifiableList(names);
    }

    @Override
    public final Long extractId(Object entity) {
        try {
            // Field.get boxes a long field, so the cast to Long works for both long and Long keys.
            return (Long) this.idField.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void setId(Long id, Object entity) {
        try {
            this.idField.set(entity, id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final List getColumns() {
        return this.columns;
    }

    @Override
    public final String getTableName() {
        return this.entityClass.getSimpleName();
    }

    @Override
    public final void toContentValues(Trail trail, ContentValues values) {
        try {
            for (Field field : this.fields) {
                String column = field.getName();
                Object value = field.get(trail);
                Class type = field.getType();
                // A null field other than the key is written as an explicit NULL, so an update
                // clears that column.
                if (value == null) {
                    // A new entity leaves the key out, so the database gives it one.
                    if (field != this.idField) {
                        values.putNull(column);
                    }
                } else if (type == String.class) {
                    values.put(column, (String) value);
                } else if (type == Long.class || type == long.class) {
                    values.put(column, (Long) value);
                } else if (type == Integer.class || type == int.class) {
                    values.put(column, (Integer) value);
                } else if (type == Double.class || type == double.class) {
                    values.put(column, (Double) value);
                } else if (type == Float.class || type == float.class) {
                    values.put(column, (Float) value);
                } else if (type == Boolean.class || type == boolean.class) {
                    // true is stored as 1 and false as 0; fromCursor reads any nonzero value back
                    // as true.
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (type == Date.class) {
                    // Stored as milliseconds, for example the epoch Date gives 0, and read back
                    // with new Date(long).
                    values.put(column, ((Date) value).getTime());
                } else if (type == byte[].class) {
                    values.put(column, (byte[]) value);
                } else {
                    // Any other field type, such as a List, stops the write, so entity classes may
                    // use only the types above.
                    throw new IllegalArgumentException("No column type for field " + column + " of " + type);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final Object fromCursor(CursorWrapper cursor) {
        try {
            // Needs a public no-argument constructor; otherwise the reflective failure is wrapped
            // below.
            Object entity = this.entityClass.newInstance();
            for (Field field : this.fields) {
                int index = cursor.getColumnIndex(field.getName());
                // A column the query did not select leaves the field at the value the constructor
                // gave it, so partial queries still map.
                if (index < 0) {
                    continue;
                }
                Class type = field.getType();
                // NULL into a primitive field is skipped, so the field keeps its default, such as
                // 0 or false.
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(entity, null);
                    }
                } else if (type == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (type == Long.class || type == long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (type == Integer.class || type == int.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (type == Double.class || type == double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else if (type == Float.class || type == float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else if (type == Boolean.class || type == boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (type == Date.class) {
                    field.set(entity, new Date(cursor.getLong(index)));
                } else if (type == byte[].class) {
                    // A text value in a byte-array column is turned into its UTF-8 bytes. Field
                    // types not listed here are skipped on read, whereas the write throws for
                    // them.
                    field.set(entity, cursor.getType(index) == Cursor.FIELD_TYPE_BLOB ? cursor.getBlob(index) : cursor.getString(index).getBytes("UTF-8"));
                }
            }
            return entity;
        } catch (ReflectiveOperationException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
