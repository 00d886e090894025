/*
 * Binds each medal group to a row with a header of the group name plus an earned/total count, and
 * a nested three-column grid of that group's medals. Each bind builds a fresh MedalListAdapter
 * over the group's list. Tapping a medal puts that medal object in a Bundle under "KEY_MEDAL" and
 * opens the medal details page through SimpleBackActivity.
 */
package cn.calroto.fszx.mine.adapter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.mine.api.MedalListGroupBean;
import cn.calroto.fszx.model.SimpleBackPage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.List;

public class MedalGroupAdapter extends BaseQuickAdapter<MedalListGroupBean, BaseViewHolder> {
    public MedalGroupAdapter(List<MedalListGroupBean> data) {
        super(R.layout.item_medal_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MedalListGroupBean bean) {
        RecyclerView rv_medal = helper.getView(R.id.rv_medal);
        String name = bean.getName();
        // The header is set only when the group has at least one medal, so a null or empty list
        // leaves the title view unchanged.
        if (bean.getList() != null && !bean.getList().isEmpty()) {
            final int total = bean.getList().size();
            int cur = 0;
            // A medal counts as earned when its level is above zero; levels 0, 2 and 1 give
            // "Name(2/3)".
            for (MedalListGroupBean.ListBeanX x : bean.getList()) {
                if (x.getLv() > 0)
                    cur++;
            }
            helper.setText(R.id.tv_medal_group, name + "(" + cur + "/" + total + ")");
        }
        // A new layout manager and nested adapter are created on every bind, so a recycled row
        // never keeps the previous group's medals.
        rv_medal.setLayoutManager(new GridLayoutManager(mContext, 3));
        MedalListAdapter medalListAdapter = new MedalListAdapter(bean.getList());
        medalListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the same list the nested adapter was built from, so it picks
                // the tapped medal; the cast throws ClassCastException unless ListBeanX is
                // Serializable.
                bundle.putSerializable("KEY_MEDAL", (Serializable) bean.getList().get(position));
                SimpleBackActivity.start(mContext, SimpleBackPage.MEDAL_DETAILS, bundle);
            }
        });
        rv_medal.setAdapter(medalListAdapter);

    }
}
