/*
 * Shows the first category of the home data's selected list as a vertical list of subscription
 * entries under the shared title row. Tapping an entry opens the video news screen for it with the
 * category id. The more action opens the subscribed screen for that same category.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.home.adapter.SelectedAdapter;
import cn.calroto.fszx.live.activity.VideoNewsActivity;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.subscription.activity.SubscribedActivity;
import cn.calroto.fszx.ui.recyclerview.ConfigurableDividerDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class Selected extends TitleViewHolder {
    @BindView(R.id.rv) RecyclerView rv;
    @Override
    public void bindViews() {
        super.bindViews();
        // A null or empty selection, or a null first category, hides only the list. The title row
        // stays as the parent configured it.
        if(indexData.getSelected() ==null || indexData.getSelected().isEmpty() || indexData.getSelected().get(0)==null){
            rv.setVisibility(View.GONE);
            return;
        }
        // Only element 0 is used and any later categories are ignored. The final local lets the
        // click listener read the category id.
        final CategoryEntity category = indexData.getSelected().get(0);
        SelectedAdapter adapter =new SelectedAdapter(category.getEntities());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries are read back from the adapter's data by position and cast to
                // SubscriptionEntity, so the category's entities must be of that type.
                SubscriptionEntity entity = (SubscriptionEntity) adapter.getData().get(position);
                VideoNewsActivity.startWithEntity(context,entity,category.getId());
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.addItemDecoration(new ConfigurableDividerDecoration(context,1));
        rv.setAdapter(adapter);

    }

    @Override
    public void onMoreClick(View view) {
        // This is the same guard as in bindViews, so the more action does nothing in exactly the
        // cases where the list was hidden.
        if(indexData.getSelected()==null || indexData.getSelected().isEmpty() || indexData.getSelected().get(0)==null){
            return;
        }
        SubscribedActivity.startWithAudioDefault(context,indexData.getSelected().get(0).getId(),false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_home_selected;
    }
}
