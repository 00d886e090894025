/*
 * Reports that it cannot scroll vertically, so RecyclerView never scrolls the list itself on that
 * axis; otherwise it is a stock LinearLayoutManager.
 */
package cn.calroto.fszx.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在外层滚动视图里的列表：自身不纵向滚动，交给外层滚动
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
