/*
 * Flattens a list of sections into one position-indexed list for a single-level list view. Each
 * non-empty section contributes a header entry followed by one entry per element. Each entry keeps
 * its section's original index, so skipped sections leave gaps in the group numbers. Positions
 * passed to the accessors refer to this flattened list.
 */
package cn.calroto.fszx.util;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 根据标题和内容的两层ListView信息，生成扁平的只有一层的ListView信息，并提供相应辅助方法
 */

public class SectionedList<T> {
    /**
     * One flattened entry: the source section index, whether the entry is a header, and the
     * element, which is null for headers.
     */
    class Item<T> {
        int groupIndex;
        boolean header;
        T data;

        public Item(int groupIndex, boolean header, T data) {
            this.groupIndex = groupIndex;
            this.header = header;
            this.data = data;
        }
    }

    List<Item> items;

    public SectionedList(List<List<T>> sectionedList) {
        buildItems(sectionedList);
    }

    private void buildItems(List<List<T>> sectionedList) {
        items = new ArrayList<>();
        if (sectionedList == null) return;

        for (int i = 0; i < sectionedList.size(); i++) {
            List<T> list = sectionedList.get(i);
            // Null or empty sections get no header, so they never appear in the flattened list.
            if (list == null || list.size() == 0) continue;

            items.add(new Item(i, true, null));
            for (T item : list) {
                items.add(new Item(i, false, item));
            }
        }
    }

    /**
     * Returns the section index only at header positions; element positions and out-of-range
     * positions give -1. Example: sections [[a,b],[],[c]] flatten to H0,a,b,H2,c, so position 3
     * gives 2.
     */
    public int getGroupIndex(int position) {
        if (position < 0 || position >= items.size()) return -1;
        Item item = items.get(position);
        return (item.header ? item.groupIndex : -1);
    }

    /**
     * Returns null both for header positions and for out-of-range positions.
     */
    public T getItem(int position) {
        if (position < 0 || position >= items.size()) return null;
        Item<T> item = items.get(position);
        return item.data;
    }

    public boolean isHeader(int position) {
        Item item = items.get(position);
        return (item.groupIndex == 0);
    }

    public int getItemCount() {
        return items.size();
    }
}
