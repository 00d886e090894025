/*
 * Shows the home data's vod list as a centered, scaled carousel under the title row. The more link
 * is always shown and opens the home media screen. A tap sends a user who is not logged in to the
 * verify-code login screen. A logged-in user gets the live screen for that item and a tracking
 * event with its title and id. onMoreClick stays empty because bindViews replaces the parent's
 * listener that would call it.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.home.activity.HomeMediaActivity;
import cn.calroto.fszx.home.adapter.VodAdapter;
import cn.calroto.fszx.live.activity.LiveActivity;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.model.inf.ITrackInf;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leochuan.ScaleLayoutManager;
import com.leochuan.CenterSnapHelper;

import java.util.List;

public class VodV2 extends TitleViewHolder {
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    public void bindViews() {
        super.bindViews();
        tv_more_factory.setVisibility(View.VISIBLE);
        // replaces the more-click listener set by TitleViewHolder
        tv_more_factory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeMediaActivity.launch(context, 0);
            }
        });
        final List<IndexDataBean.SimpleVodBean> vodList = indexData.getVod();
        // A null or empty list only hides rv. The snap helper, layout manager and adapter are
        // still set below.
        if (vodList != null && !vodList.isEmpty()) {
            rv.setVisibility(View.VISIBLE);
        } else {
            rv.setVisibility(View.GONE);
        }
        new CenterSnapHelper().attachToRecyclerView(rv);
        rv.setLayoutManager(new ScaleLayoutManager(context, 50));
        VodAdapter vodAdapter = new VodAdapter(vodList);
        vodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!UserManager.isLoggedIn(context)) {
                    LoginVerifyCodeActivity.start(context);
                    return;
                }
                // Items are read from vodList, the list captured at bind time, and not from the
                // adapter's data.
                final IndexDataBean.SimpleVodBean bean = vodList.get(position);
                if (bean == null) {
                    return;
                }
                LiveActivity.start(context, bean.getId());
                trackWithInfo("\u9996\u9875-\u76f4\u64adLive", new ITrackInf() {
                    @Override
                    public String getTitle() {
                        return bean.getTitle();
                    }

                    @Override
                    public int getId() {
                        // The tracked id is the item's string id parsed as an int, so "123" gives
                        // 123.
                        return Integer.parseInt(bean.getId());
                    }
                });
            }
        });
        rv.setAdapter(vodAdapter);
    }

    @Override
    public void onMoreClick(View view) {
    }


    @Override
    public int getLayoutId() {
        return R.layout.include_home_vod_v2;
    }
}
