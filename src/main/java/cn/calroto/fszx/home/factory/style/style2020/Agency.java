/*
 * Builds the agency row of the home page: when the index data has agency categories, it fills rv
 * through a CategoryAdapter laid out by a ScaleLayoutManager with a centre snap helper. Tapping a
 * card opens AgencyActivity with that category's id. The more action opens the subscription agency
 * list page with "type" set to "agency". bindViews relies on indexData and context being set
 * before it runs, and runs the parent's binding first.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.home.adapter.CategoryAdapter;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.subscription.activity.AgencyActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leochuan.ScaleLayoutManager;
import com.leochuan.CenterSnapHelper;

import java.util.List;

public class Agency extends TitleViewHolder {
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    public void onMoreClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "agency");
        SimpleBackActivity.start(context, SimpleBackPage.SUBSCRIPTION_AGENCY_LIST, bundle);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // A null or empty list returns before any layout manager or adapter is set, so rv is left
        // untouched by this bind.
        final List<CategoryEntity> list = indexData.getAgency();
        if(list==null||list.isEmpty()){
            return;
        }
        final ScaleLayoutManager layoutManager = new ScaleLayoutManager(context,50);
        rv.setLayoutManager(layoutManager);
        // This call on rv runs after the scale layout manager is installed; it is applied only
        // on the first bind.
        if (rv.getOnFlingListener() == null) {
            // Because of the null check, a rebind that reuses rv does not attach a second snap
            // helper.
            new CenterSnapHelper().attachToRecyclerView(rv);
        }
        CategoryAdapter adapter = new CategoryAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryEntity category = (CategoryEntity) adapter.getData().get(position);
                AgencyActivity.start(context, category.getId());
            }
        });
        rv.setAdapter(adapter);

    }
    @Override
    public int getLayoutId() {
        return R.layout.include_home_agency;
    }
}
