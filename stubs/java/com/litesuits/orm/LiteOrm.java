/*
 * Each public operation looks up the entity's class in a reflected table description that is
 * cached for the whole process. The table is created, or given its missing columns, once per
 * LiteOrm object. Rows are then written from ContentValues or read back from a cursor one field at
 * a time. When insert, update or the query itself fails in SQL, the error is logged and the call
 * returns -1 or an empty list instead of throwing.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for LiteOrm (not served by a registry here): a small ORM on android.database.sqlite that
 * maps an entity class to one table by reflection. Table name from @Table (else the class name),
 * one column per field (@Column renames, @Ignore, static and final fields skipped), key from
 * @PrimaryKey (else a field named "id" or "_id"), @Unique and @Default as column constraints.
 * Booleans are stored as the text "true"/"false", Dates as milliseconds, other objects serialized.
 * Tables are created, and missing columns added, on first use. Single and cascade instances are the
 * same here: relations are not followed.
 */
public class LiteOrm implements DataBase {
    private static final String TAG = "LiteOrm";

    private final SQLiteOpenHelper helper;
    private final Set<String> checkedTables = new HashSet<>();
    private static final Map<Class<?>, EntityTable> TABLES = new HashMap<>();

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    // ---- DataBase ----

    @Override
    public long save(Object entity) {
        return insert(entity, ConflictAlgorithm.Replace);
    }

    @Override
    public <T> int save(Collection<T> collection) {
        return insert(collection, ConflictAlgorithm.Replace);
    }

    @Override
    public long insert(Object entity) {
        return insert(entity, ConflictAlgorithm.None);
    }

    @Override
    public synchronized long insert(Object entity, ConflictAlgorithm conflictAlgorithm) {
        if (entity == null) {
            return -1;
        }
        EntityTable t = table(entity.getClass());
        try {
            ContentValues cv = t.values(entity, !t.autoKeyUnset(entity));
            long rowId = getWritableDatabase().insertWithOnConflict(t.name, null, cv, conflictAlgorithm.sqlite);
            if (rowId != -1 && t.autoKey && t.autoKeyUnset(entity)) {
                t.setKey(entity, rowId);
            }
            return rowId;
        } catch (Exception e) {
            Log.w(TAG, "insert into " + t.name + " failed: " + e);
            return -1;
        }
    }

    @Override
    public <T> int insert(Collection<T> collection) {
        return insert(collection, ConflictAlgorithm.None);
    }

    @Override
    public synchronized <T> int insert(Collection<T> collection, ConflictAlgorithm conflictAlgorithm) {
        int n = 0;
        if (collection != null) {
            for (T e : collection) {
                if (insert(e, conflictAlgorithm) != -1) {
                    n++;
                }
            }
        }
        return n;
    }

    @Override
    public int update(Object entity) {
        return update(entity, ConflictAlgorithm.None);
    }

    @Override
    public synchronized int update(Object entity, ConflictAlgorithm conflictAlgorithm) {
        if (entity == null) {
            return 0;
        }
        EntityTable t = table(entity.getClass());
        try {
            return getWritableDatabase().updateWithOnConflict(t.name, t.values(entity, false),
                    t.keyName + "=?", new String[]{String.valueOf(t.keyValue(entity))}, conflictAlgorithm.sqlite);
        } catch (Exception e) {
            Log.w(TAG, "update of " + t.name + " failed: " + e);
            return -1;
        }
    }

    @Override
    public <T> int update(Collection<T> collection) {
        return update(collection, ConflictAlgorithm.None);
    }

    @Override
    public synchronized <T> int update(Collection<T> collection, ConflictAlgorithm conflictAlgorithm) {
        int n = 0;
        if (collection != null) {
            for (T e : collection) {
                n += Math.max(0, update(e, conflictAlgorithm));
            }
        }
        return n;
    }

    @Override
    public synchronized int delete(Object entity) {
        if (entity == null) {
            return 0;
        }
        EntityTable t = table(entity.getClass());
        return getWritableDatabase().delete(t.name, t.keyName + "=?", new String[]{String.valueOf(t.keyValue(entity))});
    }

    @Override
    public synchronized <T> int delete(Collection<T> collection) {
        int n = 0;
        if (collection != null) {
            for (T e : collection) {
                n += delete(e);
            }
        }
        return n;
    }

    @Override
    public synchronized <T> int delete(Class<T> claxx) {
        return getWritableDatabase().delete(table(claxx).name, null, null);
    }

    @Override
    public <T> int deleteAll(Class<T> claxx) {
        return delete(claxx);
    }

    @Override
    public synchronized int delete(WhereBuilder where) {
        EntityTable t = table(where.getTableClass());
        return getWritableDatabase().delete(t.name, where.createWhereString(), where.transToStringArray());
    }

    @Override
    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(QueryBuilder.create(claxx));
    }

    @Override
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> qb) {
        EntityTable t = table(qb.getQueryClass());
        WhereBuilder w = qb.getwhereBuilder();
        String where = w.createWhereString();
        ArrayList<T> out = new ArrayList<>();
        Cursor c;
        try {
            c = getWritableDatabase().rawQuery("SELECT * FROM " + t.name + (where == null ? "" : " WHERE " + where),
                    where == null ? null : w.transToStringArray());
        } catch (Exception e) {
            // e.g. a column that the table doesn't have: logged, and nothing matches
            Log.w(TAG, "query of " + t.name + " failed: " + e);
            return out;
        }
        try {
            while (c.moveToNext()) {
                out.add(qb.getQueryClass().cast(t.read(c)));
            }
        } finally {
            c.close();
        }
        return out;
    }

    // ---- mapping ----

    private EntityTable table(Class<?> claxx) {
        EntityTable t;
        synchronized (TABLES) {
            t = TABLES.get(claxx);
            if (t == null) {
                t = new EntityTable(claxx);
                TABLES.put(claxx, t);
            }
        }
        if (checkedTables.add(t.name)) {
            t.createOrAlter(getWritableDatabase());
        }
        return t;
    }

    private static final class EntityTable {
        final Class<?> claxx;
        final String name;
        final List<Field> fields = new ArrayList<>();
        final List<String> columns = new ArrayList<>();
        Field key;
        String keyName;
        boolean autoKey;

        EntityTable(Class<?> claxx) {
            this.claxx = claxx;
            Table table = claxx.getAnnotation(Table.class);
            name = table != null ? table.value() : claxx.getName().replace('.', '_').replace('$', '_');
            Field fallbackKey = null;
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isFinal(m) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    Column col = f.getAnnotation(Column.class);
                    String colName = col != null ? col.value() : f.getName();
                    fields.add(f);
                    columns.add(colName);
                    PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                    if (pk != null && key == null) {
                        key = f;
                        keyName = colName;
                        autoKey = pk.value() == AssignType.AUTO_INCREMENT && isInteger(f.getType());
                    } else if (fallbackKey == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                        fallbackKey = f;
                    }
                }
            }
            if (key == null && fallbackKey != null) {
                key = fallbackKey;
                keyName = columns.get(fields.indexOf(fallbackKey));
                autoKey = isInteger(fallbackKey.getType());
            }
            if (key == null) {
                throw new IllegalStateException("no primary key in " + claxx.getName());
            }
        }

        void createOrAlter(SQLiteDatabase db) {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (int i = 0; i < fields.size(); i++) {
                sb.append(i == 0 ? "" : ", ").append(definition(i));
            }
            db.execSQL(sb.append(')').toString());
            Set<String> have = new HashSet<>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + name + ")", null);
            try {
                while (c.moveToNext()) {
                    have.add(c.getString(c.getColumnIndex("name")));
                }
            } finally {
                c.close();
            }
            for (int i = 0; i < fields.size(); i++) {
                if (!have.contains(columns.get(i)) && fields.get(i) != key) {
                    db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + definition(i));
                }
            }
        }

        private String definition(int i) {
            Field f = fields.get(i);
            StringBuilder sb = new StringBuilder(columns.get(i)).append(' ').append(sqlType(f.getType()));
            if (f == key) {
                sb.append(autoKey ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            } else if (f.isAnnotationPresent(Unique.class)) {
                sb.append(" UNIQUE");
            }
            Default d = f.getAnnotation(Default.class);
            if (d != null) {
                sb.append(" DEFAULT ").append(android.database.DatabaseUtils.sqlEscapeString(d.value()));
            }
            return sb.toString();
        }

        boolean autoKeyUnset(Object entity) {
            if (!autoKey) {
                return false;
            }
            Object v = get(key, entity);
            return v == null || ((Number) v).longValue() <= 0;
        }

        Object keyValue(Object entity) {
            Object v = get(key, entity);
            return v instanceof Boolean || v instanceof String || v instanceof Number ? v : String.valueOf(v);
        }

        void setKey(Object entity, long id) {
            Class<?> t = key.getType();
            Object v = t == int.class || t == Integer.class ? (Object) (int) id
                    : t == short.class || t == Short.class ? (Object) (short) id
                    : t == byte.class || t == Byte.class ? (Object) (byte) id : (Object) id;
            try {
                key.set(entity, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        ContentValues values(Object entity, boolean withKey) {
            ContentValues cv = new ContentValues();
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                if (f == key && !withKey) {
                    continue;
                }
                String col = columns.get(i);
                Object v = get(f, entity);
                if (v == null) {
                    if (f.isAnnotationPresent(Default.class)) {
                        continue;
                    }
                    cv.putNull(col);
                } else if (v instanceof String || v instanceof Boolean || v instanceof Character || v instanceof CharSequence) {
                    cv.put(col, v.toString());
                } else if (v instanceof Double || v instanceof Float) {
                    cv.put(col, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    cv.put(col, ((Number) v).longValue());
                } else if (v instanceof Date) {
                    cv.put(col, ((Date) v).getTime());
                } else if (v instanceof byte[]) {
                    cv.put(col, (byte[]) v);
                } else {
                    cv.put(col, serialize(v));
                }
            }
            return cv;
        }

        Object read(Cursor c) {
            Object entity = newInstance(claxx);
            for (int i = 0; i < fields.size(); i++) {
                int idx = c.getColumnIndex(columns.get(i));
                if (idx < 0 || c.isNull(idx)) {
                    continue;
                }
                Field f = fields.get(i);
                Class<?> t = f.getType();
                Object v;
                if (t == String.class || t == CharSequence.class) {
                    v = c.getString(idx);
                } else if (t == boolean.class || t == Boolean.class) {
                    String s = c.getString(idx);
                    v = "true".equalsIgnoreCase(s) || "1".equals(s);
                } else if (t == int.class || t == Integer.class) {
                    v = c.getInt(idx);
                } else if (t == long.class || t == Long.class) {
                    v = c.getLong(idx);
                } else if (t == short.class || t == Short.class) {
                    v = c.getShort(idx);
                } else if (t == byte.class || t == Byte.class) {
                    v = (byte) c.getInt(idx);
                } else if (t == double.class || t == Double.class) {
                    v = c.getDouble(idx);
                } else if (t == float.class || t == Float.class) {
                    v = c.getFloat(idx);
                } else if (t == char.class || t == Character.class) {
                    String s = c.getString(idx);
                    v = s.isEmpty() ? (char) 0 : s.charAt(0);
                } else if (t == Date.class) {
                    v = new Date(c.getLong(idx));
                } else if (t == byte[].class) {
                    v = c.getBlob(idx);
                } else {
                    v = deserialize(c.getBlob(idx));
                }
                try {
                    f.set(entity, v);
                } catch (Exception e) {
                    Log.w(TAG, "cannot set " + f.getName() + ": " + e);
                }
            }
            return entity;
        }

        private static Object get(Field f, Object entity) {
            try {
                return f.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static boolean isInteger(Class<?> t) {
            return t == int.class || t == Integer.class || t == long.class || t == Long.class
                    || t == short.class || t == Short.class || t == byte.class || t == Byte.class;
        }

        private static String sqlType(Class<?> t) {
            if (isInteger(t) || t == Date.class) {
                return "INTEGER";
            } else if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
                return "REAL";
            } else if (t == String.class || t == CharSequence.class || t == boolean.class || t == Boolean.class
                    || t == char.class || t == Character.class) {
                return "TEXT";
            }
            return "BLOB";
        }

        private static byte[] serialize(Object v) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bos);
                out.writeObject(v);
                out.close();
                return bos.toByteArray();
            } catch (Exception e) {
                Log.w(TAG, "cannot serialize " + v.getClass().getName() + ": " + e);
                return null;
            }
        }

        private static Object deserialize(byte[] b) {
            try {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b));
                try {
                    return in.readObject();
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                Log.w(TAG, "cannot read a serialized column: " + e);
                return null;
            }
        }

        private static Object newInstance(Class<?> claxx) {
            try {
                Constructor<?>[] all = claxx.getDeclaredConstructors();
                Constructor<?> best = all[0];
                for (Constructor<?> k : all) {
                    if (k.getParameterTypes().length < best.getParameterTypes().length) {
                        best = k;
                    }
                }
                best.setAccessible(true);
                Class<?>[] types = best.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    Class<?> t = types[i];
                    args[i] = t == boolean.class ? false : t == char.class ? (char) 0
                            : t == long.class ? 0L : t == double.class ? 0d : t == float.class ? 0f
                            : t == short.class ? (short) 0 : t == byte.class ? (byte) 0 : t == int.class ? 0 : null;
                }
                return best.newInstance(args);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + claxx.getName(), e);
            }
        }
    }
}
