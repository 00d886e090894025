/*
 * Shows one unpaged list of purchase records from the member buy-log endpoint, filtered by a type
 * string read from the fragment arguments. The overrides supply the URL, the request parameters
 * and the Gson type token used to parse the response, and the same type string is also handed to
 * the adapter.
 */
package cn.calroto.fszx.course.fragment;

import android.os.Bundle;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.course.adapter.BuyRecordMoreAdapter;
import cn.calroto.fszx.study.bean.HistoryBean;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 描述：购买记录
 */

public class BuyRecordFragment extends BaseListFragment {
    String type;//购买记录类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If there are no arguments, type stays null and is passed unchanged to both the
            // adapter and the type request parameter.
            type = arguments.getString("TYPE_KEY");
        }
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BuyRecordMoreAdapter(getContext(), type);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // The section_height dimension, cast to whole pixels, becomes the list's top padding. It
        // replaces any earlier top padding and keeps the left, right and bottom padding as they
        // were.
        int offset = (int) context.getResources().getDimension(R.dimen.section_height);
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.white));
        recyclerView.setPadding(recyclerView.getPaddingLeft(), offset,
                recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
    }

    @Override
    protected void loadData() {
        super.loadData();
        loadFirstPage();
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        // Each response parses as a BaseListBeanImp holding HistoryBean.ListBean items.
        return new TypeToken<BaseListBeanImp<HistoryBean.ListBean>>() {
        };
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        return params;
    }

    @Override
    public String getUrl() {
        return "member/me/buy-log";
    }

    @Override
    protected boolean isPagingEnabled() {
        // Paging is turned off for this list, so loadData asks only for the first page.
        return false;
    }
}
