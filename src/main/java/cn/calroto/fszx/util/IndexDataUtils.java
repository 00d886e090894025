/*
 * Picks one sub-item from the home-page layout data by module key, "lesson" or "free", and by
 * position within that module.
 */
package cn.calroto.fszx.util;

import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.model.IndexDataSubBean;

import java.util.List;

public class IndexDataUtils {

    public static IndexDataSubBean getLessonSubItem(IndexDataBean indexData, int position) {
        return getSubItem(indexData, "lesson", position);
    }

    public static IndexDataSubBean getFreeSubItem(IndexDataBean indexData, int position) {
        return getSubItem(indexData, "free", position);
    }

    /**
     * 首页布局配置中该模块的第position个子项，没有时返回null
     */
    private static IndexDataSubBean getSubItem(IndexDataBean indexData, String index, int position) {
        if (indexData == null || indexData.getIndex_layout() == null) {
            return null;
        }
        for (IndexDataBean.IndexLayoutBean layoutBean : indexData.getIndex_layout()) {
            // Only the first layout entry with the matching key is used; if its list is missing or
            // too short the result is null, and later entries are not examined.
            if (layoutBean != null && index.equals(layoutBean.getIndex())) {
                List<?> sub = layoutBean.getSub();
                // position must be non-negative, since only the upper bound is checked, and
                // elements are cast to IndexDataSubBean without a type check.
                if (sub != null && position < sub.size()) {
                    return (IndexDataSubBean) sub.get(position);
                }
                return null;
            }
        }
        return null;
    }
}
