// Stand-in for LitePal 1.6 (org.litepal.crud.DataSupport), not served by any registry. Each model class
// is a table named after the class; its non-static, non-transient fields of simple types are columns;
// rows live in the app's SQLite database (see SQLiteStore).
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.exceptions.DataSupportException;

import java.util.List;

public class DataSupport {
    long baseObjId;

    public boolean save() {
        try {
            SQLiteStore.get().save(this);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void saveThrows() {
        try {
            SQLiteStore.get().save(this);
        } catch (DataSupportException e) {
            throw e;
        } catch (Exception e) {
            throw new DataSupportException(e.getMessage(), e);
        }
    }

    /**
     * Writes this object's fields that hold other than their type's default (non-zero numbers, true,
     * non-null objects) to every row the conditions match (all rows without conditions).
     */
    public int updateAll(String... conditions) {
        // LitePal's setToDefault, which lets updateAll write default values, is absent here.
        return SQLiteStore.get().updateFromModel(this, conditions);
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.mConditions = conditions;
        return query;
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return SQLiteStore.get().findByIds(modelClass, ids);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = SQLiteStore.get().query(modelClass, null, "id asc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return SQLiteStore.get().update(modelClass, values, conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return SQLiteStore.get().delete(modelClass, conditions);
    }
}
