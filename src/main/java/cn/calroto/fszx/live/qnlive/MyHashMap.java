/*
 * HashMap that also keeps its values in a list, in put order, or at the front when put with first
 * = true. Overridden put, remove and clear keep that list in step, and the getters hand out
 * copies.
 */
package cn.calroto.fszx.live.qnlive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MyHashMap<K, V> extends HashMap<K, V> {
    private List<V> mOrderedValues = new LinkedList<>();

    public List<V> getOrderedValues() {
        return new ArrayList<>(mOrderedValues);
    }

    public List<V> getOrderedValues(V exclude) {
        List<V> retList = new LinkedList<>(mOrderedValues);
        retList.remove(exclude);
        return retList;
    }

    public V put(K key, V value, boolean first) {
        // Drops the value the key held before and one entry equal to the new value, so putting
        // again moves the value instead of duplicating it.
        mOrderedValues.remove(this.get(key));
        mOrderedValues.remove(value);
        if (first) {
            mOrderedValues.add(0, value);
        } else {
            mOrderedValues.add(value);
        }
        return super.put(key, value);
    }

    @Override
    public V put(K key, V value) {
        return put(key, value, false);
    }

    @Override
    public V remove(Object key) {
        V ret = super.remove(key);
        // Removing an absent key returns null, and the list then loses its first null entry, if
        // there is one.
        mOrderedValues.remove(ret);
        return ret;
    }

    @Override
    public void clear() {
        mOrderedValues.clear();
        super.clear();
    }
}
