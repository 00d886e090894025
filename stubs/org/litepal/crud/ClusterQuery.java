// Stand-in for LitePal 1.6 (org.litepal.crud.ClusterQuery), not served by any registry. Conditions are
// a where clause followed by its values, which go to SQLite as query parameters.
package org.litepal.crud;

import java.util.List;

/**
 * Lacks LitePal's select, limit, offset and aggregate calls.
 */
public class ClusterQuery {
    String[] mConditions;
    String mOrderBy;

    ClusterQuery() {
    }

    public ClusterQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return SQLiteStore.get().query(modelClass, mConditions, mOrderBy, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = SQLiteStore.get().query(modelClass, mConditions, mOrderBy, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return SQLiteStore.get().count(modelClass, mConditions);
    }
}
