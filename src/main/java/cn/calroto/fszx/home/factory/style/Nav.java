/*
 * Wires the five entries of the home navigation grid to their screens; bindViews only sets click
 * listeners, and each tap uses the inherited context at click time. Four of the five taps first
 * log an analytics event and then start an activity or web page; the login-gated entry logs
 * nothing.
 */
package cn.calroto.fszx.home.factory.style;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.fo_active.VIPDetailActivity;
import cn.calroto.fszx.home.activity.HomeMediaActivity;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.home.factory.BaseHomeStyle;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.util.Analytics;

import java.util.ArrayList;

/**
 * 导航菜单
 */
public class Nav extends BaseHomeStyle {
    @BindView(R.id.ll_live)
    LinearLayout mLLLive;
    @BindView(R.id.ll_video)
    LinearLayout mLLVideo;
    @BindView(R.id.ll_mall)
    LinearLayout mLLMall;
    @BindView(R.id.ll_risk)
    LinearLayout mLLRisk;
    @BindView(R.id.ll_dict)
    LinearLayout mLLDict;

    @Override
    public void bindViews() {
        mLLLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("首页-直播/回看");
                // Starts HomeMediaActivity with a plain intent that carries no extras.
                Intent intent = new Intent(context, HomeMediaActivity.class);
                context.startActivity(intent);
            }
        });
        // Whatever its field name, this entry opens the mall: a web page at APIHost.host plus the
        // goods path, titled 商城.
        mLLVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("首页-法商商城");
                String url = APIHost.host + "/front/mall/goods";
                WebViewActivity.start(context, "商城", url);
            }
        });
        // This entry opens the course category page through SimpleBackActivity, passing an empty
        // list under key_category.
        mLLMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("首页-风险模板");
                Bundle bundle = new Bundle();
                ArrayList<IndexDataBean.LessonTypeBean> categories = new ArrayList<>();
                bundle.putParcelableArrayList("key_category", categories);

                SimpleBackActivity.start(context, SimpleBackPage.COURSE_CATEGORY, bundle);
            }
        });
        mLLRisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VIP details open only when UserManager.requireLogin returns true; otherwise the
                // tap ends here.
                if (UserManager.requireLogin(context)) {
                    VIPDetailActivity.start(context);
                }
            }
        });
        mLLDict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("进入法商宝典");
                // Opens the LAW_QUOTIENT page with no bundle, unlike the category entry above.
                SimpleBackActivity.start(context, SimpleBackPage.LAW_QUOTIENT);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_home_grid_view;
    }
}
