/*
 * Lists the subscription columns from the index data under the inherited title bar, using a
 * compact SubscribeListV2Adapter. The more link posts OpenSubscriptionsEvent, the same event
 * LessonType posts for the "sub" category.
 */
package cn.calroto.fszx.home.factory.style;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.adapter.SubscribeListV2Adapter;
import cn.calroto.fszx.home.factory.style.style2020.TitleViewHolder;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.ui.recyclerview.CustomLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 订阅专栏
 */
public class Subscribe extends TitleViewHolder {
    @BindView(R.id.rv)
    RecyclerView rv_subscription;
    SubscribeListV2Adapter subscribeAdapter;

    @Override
    public void bindViews() {
        super.bindViews();
        List<CategoryEntity> subscribe = indexData.getSubscribe();
        // A null or empty list returns before any adapter is made, so subscribeAdapter stays null
        // and the list shows nothing.
        if (subscribe == null || subscribe.size() == 0) return;

        // Each bindViews that finds data builds a new adapter, replacing any earlier one.
        subscribeAdapter = new SubscribeListV2Adapter(context);
        subscribeAdapter.addItems(subscribe);
        subscribeAdapter.setCompact(true);
        rv_subscription.setLayoutManager(new CustomLinearLayoutManager(context));
        rv_subscription.setAdapter(subscribeAdapter);
    }

    @Override
    public void onMoreClick(View v) {
        EventBus.getDefault().post(new cn.calroto.fszx.event.state.OpenSubscriptionsEvent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_home_subscription;
    }
}
