/*
 * Shows the messages of one category, chosen by the "message_category_id" argument, and offers a
 * menu action that clears them. Category "3" differs: it reads the push list endpoint and gets no
 * delete menu. On resume and on clearing, the id of the first listed message is saved in shared
 * preferences under keys built from the user id. Each call to isCacheable also marks the category
 * read on the server, and a reply posts MessagesReadEvent so MessageCenterFragment reloads.
 */
package cn.calroto.fszx.mine.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.event2.MessagesReadEvent;
import cn.calroto.fszx.mine.adapter.MineMessageAdapter;
import cn.calroto.fszx.mine.api.MineMessageBean;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.SpHelper;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class MineMessageFragment extends BaseListFragment {
    /**
     * Set from arguments in onViewStateRestored; onCreateOptionsMenu, getApiPath and getParams
     * call equals on it, so it has to be assigned before they run.
     */
    String categoryId;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Category "3" never shows the delete menu.
        if (!categoryId.equals("3"))
            inflater.inflate(R.menu.menu_message_delete, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear) {
            // Clearing an empty or missing list shows an info dialog instead of asking for
            // confirmation.
            if (messageAdapter != null && messageAdapter.getItems() != null && messageAdapter.getItems().size() != 0) {
                showClearConfirm();
            } else {
                showEmptyDialog();
            }
        }
        // Always falls through to super so other menu items keep their default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Saves the first item's id only when it is larger than the stored one, so the saved mark
        // only moves up; for example a stored "12" and a first id of 15 write "15", while a first
        // id of 9 writes nothing.
        if (messageAdapter != null && messageAdapter.getItems() != null && messageAdapter.getItems().size() != 0) {
            MineMessageBean.ListBean bean = (MineMessageBean.ListBean) messageAdapter.getItems().get(0);
            String sp = SpHelper.getMineMessageFlag(context);
            int id = 0;
            // An empty stored value counts as 0, so any positive id is saved the first time.
            if (!TextUtils.isEmpty(sp)) {
                id = Integer.parseInt(sp);
            }
            if (bean.getId() > id) {
                SpHelper.putString(context, "mqc_private", "MINE_MESSAGE_NEW" + SpHelper.getUserId(context),
                        bean.getId() + "");
            }
        }
    }


    private MineMessageAdapter messageAdapter;

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        messageAdapter = new MineMessageAdapter(context);
        return messageAdapter;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Arguments are read before the super call so categoryId is already set while it runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("message_category_id");
        }
        super.onViewStateRestored(savedInstanceState);
    }

    private void showClearConfirm() {
        DialogUtil.showDialog(
                context,
                "温馨提示",
                "您将要清除所有的消息记录，确定现在要清空吗？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Before the server call, the first item's id is saved as an int under a
                        // per-user key and the local list is cleared, so the screen empties at
                        // once.
                        if (messageAdapter.getItems().size() != 0) {
                            MineMessageBean.ListBean bean = (MineMessageBean.ListBean) messageAdapter.getItems().get(0);
                            SpHelper.putInt(context,
                                    "mqc_private",
                                    "SP_MINE_MESSAGE_ID_KEY" + SpHelper.getUserId(context),
                                    bean.getId());
                            onDataCleared();
                        }
                        // The server clear is sent even when the local list was already empty; any
                        // reply triggers refreshData, which reloads the list from the server.
                        ApiServiceFactory.defaultService()
                                .clearAllMessages()
                                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                                .subscribe(new ApiSubscriber() {
                                    @Override
                                    public void onNext(Object o) {
                                        handleResult((APIBean) o);
                                    }

                                    public void handleResult(APIBean result) {
                                        refreshData();
                                    }
                                });
                    }
                });
    }

    private void showEmptyDialog() {
        // The listener does nothing, so the button only closes the dialog.
        DialogUtil.showDialog(
                context,
                "温馨提示",
                "您当前暂无消息",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }


    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public String getApiPath() {
        // Category "3" reads pushList; every other id reads categoryMessageList with the same
        // parameter.
        if (categoryId.equals("3"))
            return "member/message/pushList";
        else
            return "member/message/categoryMessageList";
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return new TypeToken<BaseListBeanImp<MineMessageBean.ListBean>>() {
        };
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // The category id is the only request parameter, for both endpoints.
        params.put("message_category_id", categoryId);
        return params;
    }

    @Override
    public boolean isCacheable() {
        // Each call sends a read request for this category; the base cache answer is returned
        // unchanged, and the MessagesReadEvent is posted only once the server replies.
        ApiServiceFactory.defaultService()
                .readCategoryMessages(categoryId)
                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((APIBean) o);
                    }

                    public void handleResult(APIBean result) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessagesReadEvent());
                    }
                });
        return super.isCacheable();
    }
}
