/*
 * Builds its screen in code from one centered TextView and fills it with the message of a single
 * network response requested on creation. The loading indicator is shown before the request and
 * hidden when it finishes.
 */
package cn.calroto.fszx.fo_active;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.fo_active.bean.FakeVIPDetailBean;
import cn.calroto.fszx.util.LoginUtil;

/**
 * VIP详情页：进入时请求VIP详情
 */
public class VIPDetailActivity extends BaseActivity3 {

    private TextView contentView;

    public static void start(Context context) {
        Intent intent = new Intent(context, VIPDetailActivity.class);
        // LoginUtil may add a new-task flag depending on the kind of context passed in.
        LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的VIP");
        contentView = new TextView(this);
        contentView.setGravity(Gravity.CENTER);
        setContentView(contentView);
        loadVipDetail();
    }

    /**
     * The request goes through getShareInvite and is composed with bindLifecycle on
     * mLifecycleProvider, so it follows this activity's lifecycle.
     */
    private void loadVipDetail() {
        startLoading();
        ApiServiceFactory.defaultService().getShareInvite()
                .compose(ApiServiceFactory.<ObjBean<FakeVIPDetailBean>>bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<FakeVIPDetailBean>>() {
                    @Override
                    public void onNext(ObjBean<FakeVIPDetailBean> bean) {
                        // Only the response's message text is shown; no data fields of the bean
                        // are read.
                        contentView.setText(bean.getMsg());
                    }

                    @Override
                    public void onFinished() {
                        // Stops the loading indicator that startLoading showed before the request.
                        stopLoading();
                    }
                });
    }
}
