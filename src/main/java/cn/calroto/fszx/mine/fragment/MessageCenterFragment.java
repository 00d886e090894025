/*
 * Lists message categories from "member/message/categories" and reloads the list whenever a
 * MessagesReadEvent arrives on the event bus. MineMessageFragment posts that event after the
 * server confirms a category as read, so this list reloads after a category has been opened.
 */
package cn.calroto.fszx.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.event2.MessagesReadEvent;
import cn.calroto.fszx.mine.adapter.MessageCenterAdapter;
import cn.calroto.fszx.mine.api.MessageCenterBean;
import cn.calroto.fszx.util.EventBusUtil;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterFragment extends BaseListFragment {
    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new MessageCenterAdapter(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy(); keep both so the bus does not
        // hold a dead fragment.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Delivered on the main thread because refreshData updates the list views.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void isRefreshMessage(MessagesReadEvent event) {
        refreshData();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        // Each item is a MessageCenterBean.ListBean inside the generic list wrapper.
        return new TypeToken<BaseListBeanImp<MessageCenterBean.ListBean>>() {

        };
    }

    @Override
    public HashMap<String, String> getParams() {
        return new HashMap<>();
    }

    @Override
    public String getApiPath() {
        return "member/message/categories";
    }
}
