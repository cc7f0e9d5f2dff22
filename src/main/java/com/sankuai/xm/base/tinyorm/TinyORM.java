/*
 * Maps @Entity classes to SQLite rows through reflection. table(type) builds and caches, per
 * class, the mapped fields, their column names and the @Id field, and createTable, fromCursor and
 * the write methods walk those parallel lists by index. Writes turn an object into ContentValues
 * with values and hand them to SysDBDatabase, so every DatabaseHandle passed in must be a
 * SysDBDatabase or the cast fails. update and insertOrUpdate find the row by the @Id column
 * compared against the key's String.valueOf text, and insertOrUpdate falls back to inserting the
 * whole row when no row matched.
 */
package com.sankuai.xm.base.tinyorm;

import android.content.ContentValues;
import android.database.Cursor;

import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.annotation.Entity;
import com.sankuai.xm.base.tinyorm.annotation.Id;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The IM SDK's small object mapper: an @Entity class is kept in the table its annotation names,
 * one column per field (camelCase fields become snake_case columns unless the entity keeps the
 * field names), its @Id field the primary key. Numbers and booleans are kept as INTEGER or REAL,
 * strings as TEXT, byte arrays as BLOB.
 */
public final class TinyORM {
    private static final TinyORM INSTANCE = new TinyORM();

    /**
     * Shared across threads; two threads asking for a new class at once may each build its Table,
     * and the later put wins, with the same contents.
     */
    private final Map<Class<?>, Table> tables = new ConcurrentHashMap<>();

    private TinyORM() {
    }

    public static TinyORM getInstance() {
        return INSTANCE;
    }

    public void createTable(SysDBDatabase db, Class<?> type) {
        Table table = table(type);
        // E.g. a class with a long @Id msgId and a String text gives "CREATE TABLE IF NOT EXISTS
        // <name> (msg_id INTEGER PRIMARY KEY, text TEXT)"; an existing table is left as it is, so
        // fields added later get no column here.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name).append(" (");
        for (int i = 0; i < table.fields.size(); i++) {
            Field field = table.fields.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(table.columns.get(i)).append(' ').append(sqlType(field.getType()));
            // Identity comparison works because id is one of the Field objects held in fields.
            if (field == table.id) {
                sql.append(" PRIMARY KEY");
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    /**
     * The object of type that the cursor's current row holds; columns the type lacks are ignored.
     */
    public <T> T fromCursor(Class<T> type, Cursor cursor) {
        Table table = table(type);
        try {
            // Needs a no-argument constructor reachable from here; any reflective failure is
            // rethrown as IllegalStateException.
            T object = type.getDeclaredConstructor().newInstance();
            for (int i = 0; i < table.fields.size(); i++) {
                // getColumnIndex gives -1 for a column the cursor lacks; such fields, and fields
                // whose column is SQL NULL, keep the value the constructor gave them.
                int index = cursor.getColumnIndex(table.columns.get(i));
                if (index >= 0 && !cursor.isNull(index)) {
                    setField(table.fields.get(i), object, cursor, index);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + type.getName(), e);
        }
    }

    /**
     * Adds the object's row; answers its row id, or -1 when it could not be added.
     */
    public long insert(DatabaseHandle db, Object object) {
        Table table = table(object.getClass());
        // Writes every mapped column, the primary key included; SQLiteDatabase.insert answers -1
        // when the row cannot be added, e.g. on a key clash.
        return ((SysDBDatabase) db).insert(table.name, values(table, object, null));
    }

    /**
     * Adds the object's row, in place of the row with the same primary key.
     */
    public boolean insertOrReplace(DatabaseHandle db, Object object) {
        Table table = table(object.getClass());
        return ((SysDBDatabase) db).insertOrReplace(table.name, values(table, object, null)) != -1L;
    }

    /**
     * Writes the given columns (all when none are given) of the object's row, found by its
     * primary key; result gets the object when a row was changed.
     */
    public <T> void update(DatabaseHandle db, T object, String[] columns, ResultHolder<T> result) {
        Table table = table(object.getClass());
        // Without an @Id there is no column to find the row by.
        if (table.id == null) {
            throw new IllegalStateException(object.getClass().getName() + " has no @Id field");
        }
        // A count of 0 means no row has that key; result must not be null here, unlike in
        // insertOrUpdate.
        if (updateByKey((SysDBDatabase) db, table, object, columns) > 0) {
            result.setResult(object);
        } else {
            result.setSuccess(false);
        }
    }

    private int updateByKey(SysDBDatabase db, Table table, Object object, String[] columns) {
        // Compared as text: a key of 42 gives "msg_id=?" with "42", and a null key becomes the
        // text "null".
        Object key = get(table.id, object);
        // The names in columns are matched against column names (snake_case unless fieldNames),
        // not against field names.
        return db.update(table.name, values(table, object, columns),
                table.columns.get(table.fields.indexOf(table.id)) + "=?", new String[]{String.valueOf(key)});
    }

    /**
     * Writes the object's row: the given columns (all when none are given) of the row with its
     * primary key, or the whole row when there is none yet; result (may be null) gets the object.
     * Answers whether a row was written.
     */
    public <T> boolean insertOrUpdate(DatabaseHandle db, T object, String[] columns, ResultHolder<T> result) {
        Table table = table(object.getClass());
        // Short-circuits: a class without @Id skips the update and always inserts.
        boolean written = table.id != null && updateByKey((SysDBDatabase) db, table, object, columns) > 0;
        if (!written) {
            // Falls back to a full insert of every column, even when only some columns were asked
            // for.
            written = insert(db, object) != -1L;
        }
        if (result != null) {
            if (written) {
                result.setResult(object);
            } else {
                result.setSuccess(false);
            }
        }
        return written;
    }

    /**
     * Writes the whole row of the object (see the four-argument form).
     */
    public boolean insertOrUpdate(DatabaseHandle db, Object object) {
        return insertOrUpdate(db, object, null, null);
    }

    /**
     * Builds the Table on the first request for a class and answers the cached one after that.
     */
    private Table table(Class<?> type) {
        Table table = tables.get(type);
        if (table == null) {
            Entity entity = type.getAnnotation(Entity.class);
            if (entity == null) {
                throw new IllegalArgumentException(type.getName() + " is no @Entity");
            }
            table = new Table(entity.name());
            // Walks from the class up through its superclasses, so a subclass's fields come before
            // inherited ones; within a class the order is that of getDeclaredFields, which Java
            // does not fix.
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Static and transient fields are skipped, as are types sqlType does not map,
                    // e.g. char, Byte or collections.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || sqlType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    table.fields.add(field);
                    table.columns.add(entity.fieldNames() ? field.getName() : column(field.getName()));
                    if (field.isAnnotationPresent(Id.class)) {
                        // If several fields carry @Id, the last one met wins, which is the one in
                        // the highest superclass.
                        table.id = field;
                    }
                }
            }
            // Cached only after the whole walk, so a class that failed the @Entity check leaves
            // nothing behind.
            tables.put(type, table);
        }
        return table;
    }

    /**
     * Puts an underscore before each upper-case letter and lowers it: "msgId" gives "msg_id", and
     * "URL" gives "_u_r_l".
     */
    private static String column(String fieldName) {
        StringBuilder sb = new StringBuilder();
        for (char ch : fieldName.toCharArray()) {
            if (Character.isUpperCase(ch)) {
                sb.append('_').append(Character.toLowerCase(ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Answers null for any type it does not map; table uses that null to skip the field.
     */
    private static String sqlType(Class<?> type) {
        if (type == long.class || type == int.class || type == short.class || type == byte.class || type == boolean.class
                || type == Long.class || type == Integer.class || type == Short.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    /**
     * A null or empty only writes every column; otherwise only columns named in it are written.
     */
    private static ContentValues values(Table table, Object object, String[] only) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < table.fields.size(); i++) {
            String column = table.columns.get(i);
            if (only != null && only.length > 0 && !contains(only, column)) {
                continue;
            }
            Object value = get(table.fields.get(i), object);
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Boolean) {
                // Booleans become 1 or 0; setField reads any non-zero back as true.
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof byte[]) {
                values.put(column, (byte[]) value);
            } else if (value instanceof Double || value instanceof Float) {
                // Floats are widened to double so that both go into a REAL column.
                values.put(column, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                // Remaining numbers (long, int, short, byte) are stored as long.
                values.put(column, ((Number) value).longValue());
            } else {
                // Only String fields reach here, as the mapped types allow nothing else.
                values.put(column, value.toString());
            }
        }
        return values;
    }

    private static boolean contains(String[] columns, String column) {
        for (String c : columns) {
            if (column.equals(c)) {
                return true;
            }
        }
        return false;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reverses values: a byte field is read through getInt and narrowed, and a boolean is true for
     * any non-zero value.
     */
    private static void setField(Field field, Object object, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == long.class || type == Long.class) {
            field.set(object, cursor.getLong(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(object, cursor.getInt(index));
        } else if (type == short.class || type == Short.class) {
            field.set(object, cursor.getShort(index));
        } else if (type == byte.class) {
            field.set(object, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(object, cursor.getInt(index) != 0);
        } else if (type == double.class || type == Double.class) {
            field.set(object, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            field.set(object, cursor.getFloat(index));
        } else if (type == String.class) {
            field.set(object, cursor.getString(index));
        } else if (type == byte[].class) {
            field.set(object, cursor.getBlob(index));
        }
    }

    private static final class Table {
        final String name;
        final List<Field> fields = new ArrayList<>();
        final List<String> columns = new ArrayList<>();
        Field id;

        Table(String name) {
            this.name = name;
        }
    }
}
