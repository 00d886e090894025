/*
 * Fills the essence section with the entities of the first essence category only, shown in a
 * vertical list through EssenceAdapter. Tapping an entity opens VideoNewsActivity with that entity
 * and the category's id. The more action opens SubscribedActivity for the same first category with
 * its boolean argument set to false. With no essence categories the list is hidden and the more
 * action does nothing.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.home.adapter.EssenceAdapter;
import cn.calroto.fszx.live.activity.VideoNewsActivity;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.subscription.activity.SubscribedActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class Essence extends TitleViewHolder {
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    public void bindViews() {
        super.bindViews();
        // A null or empty essence list hides the list view.
        if (indexData.getEssence() == null || indexData.getEssence().isEmpty()) {
            rv.setVisibility(View.GONE);
            return;
        }
        // Categories after index 0 are never read, and category is final so the click listener can
        // capture its id.
        final CategoryEntity category = indexData.getEssence().get(0);
        final EssenceAdapter adapter = new EssenceAdapter(category.getEntities());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubscriptionEntity entity = (SubscriptionEntity) adapter.getData().get(position);
                VideoNewsActivity.startWithEntity(context, entity, category.getId());
            }
        });
        // The single-argument LinearLayoutManager constructor lays items out vertically.
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    @Override
    public void onMoreClick(View view) {
        // A null or empty essence list, or a null first element, returns early.
        if (indexData.getEssence() == null || indexData.getEssence().isEmpty()
                || indexData.getEssence().get(0) == null) {
            return;
        }
        SubscribedActivity.startWithAudioDefault(context, indexData.getEssence().get(0).getId(), false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_home_essence;
    }
}
