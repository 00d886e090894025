/*
 * Push settings screen: the list layout is set up once. Each time the screen resumes, the settings
 * are fetched and a fresh PushSettingsAdapter replaces the old one.
 */
package cn.calroto.fszx.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.mine.adapter.PushSettingsAdapter;
import cn.calroto.fszx.mine.api.PushSettingsBean;

/**
 * 推送设置：每类推送一个开关
 */
public class PushSettingsActivity extends BaseActivity3 {

    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("推送设置");
        recyclerView = findViewById(R.id.recyclerView);
        // No adapter is set yet; the list stays empty until the first response.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从系统通知设置回来时重新加载，开关状态才跟得上
        ApiServiceFactory.defaultService().listPushSettings()
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The response arrives as Object and is cast to ObjBean<PushSettingsBean>;
                        // a different response type would throw ClassCastException here.
                        PushSettingsBean bean = ((ObjBean<PushSettingsBean>) o).getData();
                        // A new adapter is built on each load, so the switches follow the latest
                        // response rather than earlier state.
                        recyclerView.setAdapter(new PushSettingsAdapter(mContext, bean.getList()));
                    }
                });
    }
}
