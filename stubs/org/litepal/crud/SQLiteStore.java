// Part of the LitePal 1.6 stand-in (org.litepal.crud.DataSupport): the SQLite database behind it.
// One table per model class (its simple name, lower case) with an autoincrement "id" plus one column per
// field of a simple type (lower-case field name); a model field named "id" or "_id" mirrors the row id.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePal;
import org.litepal.exceptions.DataSupportException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Builds each table by reflecting on the model class the first time it is used, whereas LitePal
 * creates tables from the classes listed in assets/litepal.xml; the database name and version
 * given there are not read here either.
 */
final class SQLiteStore extends SQLiteOpenHelper {
    private static final String DB_NAME = "litepal.db";
    private static SQLiteStore sInstance;
    private final Set<Class<?>> mReady = new HashSet<>();
    private final Context mContext;

    private SQLiteStore(Context context) {
        // The version stays at 1, so onUpgrade never runs; LitePal upgrades the schema when the
        // version in litepal.xml rises.
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    static synchronized SQLiteStore get() {
        Context context = LitePal.getContext();
        if (context == null) {
            throw new DataSupportException("LitePal.initialize(Context) has not been called");
        }
        // A new application context (LitePal initialised again) opens the database anew.
        if (sInstance == null || sInstance.mContext != context) {
            if (sInstance != null) {
                sInstance.close();
            }
            sInstance = new SQLiteStore(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.US);
    }

    private static boolean isIdField(Field field) {
        return field.getName().equalsIgnoreCase("id") || field.getName().equalsIgnoreCase("_id");
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "integer";
        }
        return null;
    }

    /** The persisted fields of the model, its superclasses' up to DataSupport included; the id field is not among them. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Fields of model or list types are left out, so associations between models are
                // not stored, unlike LitePal, which keeps them with foreign keys or join tables.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || isIdField(field) || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && isIdField(field)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static String column(Field field) {
        return field.getName().toLowerCase(Locale.US);
    }

    /** Opens the database, creating the model's table or adding columns it lacks on first use. */
    private SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = getWritableDatabase();
        if (mReady.contains(modelClass)) {
            return db;
        }
        String table = tableName(modelClass);
        List<Field> fields = columns(modelClass);
        StringBuilder sql = new StringBuilder("create table if not exists ").append(table)
                .append(" (id integer primary key autoincrement");
        for (Field field : fields) {
            sql.append(", ").append(column(field)).append(' ').append(sqlType(field.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.US));
            }
        } finally {
            cursor.close();
        }
        // Columns are only ever added: a field removed from the model keeps its old column,
        // whereas LitePal drops removed columns on a version upgrade.
        for (Field field : fields) {
            if (!existing.contains(column(field))) {
                db.execSQL("alter table " + table + " add column " + column(field) + " " + sqlType(field.getType()));
            }
        }
        mReady.add(modelClass);
        return db;
    }

    private static String where(String[] conditions) {
        return conditions != null && conditions.length > 0 ? conditions[0] : null;
    }

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else if (value instanceof Character) {
            values.put(key, String.valueOf(value));
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? null : s.charAt(0);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == Date.class) {
            return new Date(cursor.getLong(index));
        }
        return null;
    }

    private static void setId(Object model, Field idField, long id) throws IllegalAccessException {
        ((DataSupport) model).baseObjId = id;
        if (idField == null) {
            return;
        }
        Class<?> type = idField.getType();
        if (type == long.class || type == Long.class) {
            idField.set(model, id);
        } else if (type == int.class || type == Integer.class) {
            idField.set(model, (int) id);
        } else if (type == String.class) {
            idField.set(model, String.valueOf(id));
        }
    }

    /** Builds a model with the constructor taking the fewest parameters, passing default values. */
    private static <T> T newInstance(Class<T> modelClass) {
        Constructor<?>[] constructors = modelClass.getDeclaredConstructors();
        Arrays.sort(constructors, new Comparator<Constructor<?>>() {
            @Override
            public int compare(Constructor<?> a, Constructor<?> b) {
                return a.getParameterTypes().length - b.getParameterTypes().length;
            }
        });
        Exception last = null;
        for (Constructor<?> constructor : constructors) {
            Class<?>[] types = constructor.getParameterTypes();
            Object[] params = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                params[i] = defaultValue(types[i]);
            }
            try {
                constructor.setAccessible(true);
                return modelClass.cast(constructor.newInstance(params));
            } catch (Exception e) {
                last = e;
            }
        }
        throw new DataSupportException("cannot instantiate " + modelClass.getName(), last);
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == char.class) return (char) 0;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == String.class) return "";
        return null;
    }

    synchronized void save(DataSupport model) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = table(modelClass);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(modelClass)) {
                put(values, column(field), field.get(model));
            }
            if (model.baseObjId > 0) {
                int rows = db.update(tableName(modelClass), values, "id = ?", new String[]{String.valueOf(model.baseObjId)});
                if (rows > 0) {
                    return;
                }
            }
            long id = db.insertOrThrow(tableName(modelClass), null, values);
            setId(model, idField(modelClass), id);
        } catch (IllegalAccessException e) {
            throw new DataSupportException(e.getMessage(), e);
        }
    }

    synchronized <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        SQLiteDatabase db = table(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), null, where(conditions), args(conditions), null, null, orderBy, limit);
        try {
            List<Field> fields = columns(modelClass);
            Field idField = idField(modelClass);
            int idIndex = cursor.getColumnIndex("id");
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(column(field));
                    if (index < 0) {
                        continue;
                    }
                    Object value = read(cursor, index, field.getType());
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(model, value);
                    }
                }
                setId(model, idField, cursor.getLong(idIndex));
                result.add(model);
            }
        } catch (IllegalAccessException e) {
            throw new DataSupportException(e.getMessage(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    synchronized <T> List<T> findByIds(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, "id asc", null);
        }
        String[] conditions = new String[ids.length + 1];
        StringBuilder where = new StringBuilder("id in (");
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = where.append(')').toString();
        return query(modelClass, conditions, "id asc", null);
    }

    synchronized int count(Class<?> modelClass, String[] conditions) {
        SQLiteDatabase db = table(modelClass);
        return (int) DatabaseUtils.queryNumEntries(db, tableName(modelClass), where(conditions), args(conditions));
    }

    synchronized int update(Class<?> modelClass, ContentValues values, String[] conditions) {
        SQLiteDatabase db = table(modelClass);
        return db.update(tableName(modelClass), values, where(conditions), args(conditions));
    }

    synchronized int updateFromModel(DataSupport model, String[] conditions) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = table(modelClass);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(modelClass)) {
                Object value = field.get(model);
                // There is no setToDefault here, so zero, false or null can reach a column only
                // through the ContentValues update; LitePal lets a model mark such fields to be
                // written.
                if (value == null || (field.getType().isPrimitive() && value.equals(defaultValue(field.getType())))) {
                    continue;
                }
                put(values, column(field), value);
            }
        } catch (IllegalAccessException e) {
            throw new DataSupportException(e.getMessage(), e);
        }
        if (values.size() == 0) {
            return 0;
        }
        return db.update(tableName(modelClass), values, where(conditions), args(conditions));
    }

    synchronized int delete(Class<?> modelClass, String[] conditions) {
        SQLiteDatabase db = table(modelClass);
        return db.delete(tableName(modelClass), where(conditions), args(conditions));
    }
}
