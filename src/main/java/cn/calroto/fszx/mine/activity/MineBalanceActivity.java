/*
 * Balance screen: fetches the global config and shows its pay list as a three-column grid through
 * MineRechargeAdapter.
 */
package cn.calroto.fszx.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.network.api.callback.ConfigSubscriber;
import cn.calroto.fszx.mine.adapter.MineRechargeAdapter;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.util.LoginUtil;

/**
 * 我的余额：充值档位（全局配置里的 pay 列表），选中一档高亮
 */
public class MineBalanceActivity extends BaseActivity3 {

    RecyclerView recyclerView;

    public static void start(Context context, String typeName) {
        Intent intent = new Intent(context, MineBalanceActivity.class);
        // LoginUtil.addNewTaskFlagIfNeeded is applied to the intent before it is started, as in
        // the other launchers here.
        LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_balance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的余额");
        recyclerView = findViewById(R.id.recyclerView);
        // Three columns, so six tiers fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The adapter is set only when the config arrives, so the grid stays empty until then, and
        // stays empty if the fetch never delivers.
        ConfigManager.getGlobalConfig().subscribe(new ConfigSubscriber<GlobalConfigBean>() {
            @Override
            public void onNext(GlobalConfigBean config) {
                recyclerView.setAdapter(new MineRechargeAdapter(mContext, config.getPay()));
            }
        });
    }
}
