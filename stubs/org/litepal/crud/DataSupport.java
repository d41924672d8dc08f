// Stand-in for LitePal's DataSupport (see LitePalApplication): the model base class and the static
// CRUD calls this app makes. A model's table is its simple class name; its columns are its own and
// inherited non-static, non-transient fields of plain types, plus "id", the row key, which is
// copied into a model field named id after a save. Values always go to SQLite as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DataSupport {
    private transient long baseObjId;

    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void saveThrows() {
        SQLiteDatabase db = LitePalApplication.getDatabase();
        ContentValues values = toValues(this);
        // The table name keeps the class's own case, where LitePal lower-cases names by default.
        String table = getClass().getSimpleName();
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return;
        }
        long id = db.insertOrThrow(table, null, values);
        baseObjId = id;
        List<Field> fields = columns(getClass());
        if (!fields.isEmpty() && fields.get(0).getName().equals("id")) {
            setValue(fields.get(0), this, id);
        }
    }

    /**
     * Updates row id with this model's fields, except those holding their default value (null,
     * 0, false), as LitePal does.
     */
    public int update(long id) {
        ContentValues values = toValues(this);
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value == null || value.equals(false) || value instanceof Number
                        && ((Number) value).doubleValue() == 0) {
                    values.remove(field.getName());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (values.size() == 0) {
            return 0;
        }
        return LitePalApplication.getDatabase().update(getClass().getSimpleName(), values, "id = ?",
                new String[]{String.valueOf(id)});
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, new String[0]);
        }
        List<T> found = new ArrayList<T>();
        for (long id : ids) {
            found.addAll(query(modelClass, new String[]{"id = ?", String.valueOf(id)}));
        }
        return found;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePalApplication.getDatabase().update(modelClass.getSimpleName(), values,
                clause(conditions), args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalApplication.getDatabase().delete(modelClass.getSimpleName(), clause(conditions),
                args(conditions));
    }

    public static int delete(Class<?> modelClass, long id) {
        return deleteAll(modelClass, "id = ?", String.valueOf(id));
    }

    public static <T extends DataSupport> void saveAll(Collection<T> models) {
        SQLiteDatabase db = LitePalApplication.getDatabase();
        db.beginTransaction();
        try {
            for (T model : models) {
                model.saveThrows();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The CREATE TABLE statement of a model class, as LitePalApplication runs it. */
    public static String createTableSql(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(modelClass.getSimpleName()).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            if (!field.getName().equalsIgnoreCase("id")) {
                Class<?> t = field.getType();
                sql.append(", ").append(field.getName()).append(t == String.class ? " TEXT"
                        : t == float.class || t == Float.class || t == double.class || t == Double.class
                        ? " REAL" : " INTEGER");
            }
        }
        return sql.append(")").toString();
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions) {
        List<T> found = new ArrayList<T>();
        Cursor cursor = LitePalApplication.getDatabase().query(modelClass.getSimpleName(), null,
                clause(conditions), args(conditions), null, null, "id");
        try {
            List<Field> fields = columns(modelClass);
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        setValue(field, model, field.getType() == String.class ? cursor.getString(index)
                                : field.getType() == float.class || field.getType() == double.class
                                || field.getType() == Float.class || field.getType() == Double.class
                                ? (Object) cursor.getDouble(index) : (Object) cursor.getLong(index));
                    }
                }
                found.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return found;
    }

    private static String clause(String[] conditions) {
        return conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                Class<?> t = field.getType();
                // Only primitives, Strings, Booleans and Number types become columns; fields of
                // other types, such as the Date fields LitePal stores, are skipped here and never
                // saved or loaded.
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !field.isSynthetic()
                        && (t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t)
                        || t == Boolean.class)) {
                    field.setAccessible(true);
                    fields.add(field.getName().equals("id") ? 0 : fields.size(), field);
                }
            }
        }
        return fields;
    }

    private static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                if (field.getName().equals("id")) {
                    continue;
                } else if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void setValue(Field field, Object model, Object value) {
        Class<?> t = field.getType();
        try {
            if (value instanceof String) {
                field.set(model, value);
            } else if (t == boolean.class || t == Boolean.class) {
                field.set(model, ((Number) value).longValue() != 0);
            } else if (t == int.class || t == Integer.class) {
                field.set(model, ((Number) value).intValue());
            } else if (t == long.class || t == Long.class) {
                field.set(model, ((Number) value).longValue());
            } else if (t == short.class || t == Short.class) {
                field.set(model, ((Number) value).shortValue());
            } else if (t == float.class || t == Float.class) {
                field.set(model, ((Number) value).floatValue());
            } else if (t == double.class || t == Double.class) {
                field.set(model, ((Number) value).doubleValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
