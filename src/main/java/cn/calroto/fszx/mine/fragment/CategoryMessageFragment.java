/*
 * Lists the messages of one category and marks that category as read. The category id from the
 * arguments is used both as the list request parameter and in the read request. BaseListFragment
 * performs the loading; this class supplies the adapter, the Gson type, the endpoint, the layout
 * and no item decoration.
 */
package cn.calroto.fszx.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.event2.MessagesReadEvent;
import cn.calroto.fszx.mine.adapter.FoCollegeDynamicAdapter;
import cn.calroto.fszx.mine.api.FoCollegeDynamicBean;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 法商校园通知
 */
public class CategoryMessageFragment extends BaseListFragment {

    /**
     * Stays null when no arguments are given, and is then sent as a null parameter value.
     */
    String categoryId;

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new FoCollegeDynamicAdapter(context);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before super.initViews so that the id is already set for anything the base
            // setup triggers.
            categoryId = bundle.getString("message_category_id");
        }
        super.initViews(savedInstanceState);
    }

    /**
     * 将栏目消息标记为已读，并通知更新未读标志
     */
    @Override
    public boolean isCacheable() {

        // Each call marks the whole category as read on the server, then posts MessagesReadEvent
        // so listeners can refresh unread markers.
        ApiServiceFactory.defaultService()
                .readCategoryMessages(categoryId)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleResult((APIBean) data);
                    }

                    // The response body is not inspected; any successful response posts the event.
                    public void handleResult(APIBean bean) {
                        EventBus.getDefault().post(new MessagesReadEvent());
                    }
                });

        // Keeps the base class's caching decision unchanged.
        return super.isCacheable();
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        // An anonymous subclass keeps the generic list type available for Gson to parse.
        return new TypeToken<BaseListBeanImp<FoCollegeDynamicBean.ListBean>>() {
        };
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("message_category_id", categoryId);
        return hashMap;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fo_college_dynamic;
    }

    @Override
    public String getUrl() {
        return "member/message/categoryMessageList";
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Returns null instead of a divider.
        return null;
    }
}
