/*
 * Adds no behavior to DividerItemDecoration; the constructor passes context and orientation
 * straight through.
 */
package cn.calroto.fszx.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 列表分割线，orientation为LinearLayoutManager的方向
 */
public class LinearDividerDecoration extends DividerItemDecoration {

    public LinearDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
