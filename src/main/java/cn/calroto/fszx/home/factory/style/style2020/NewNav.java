/*
 * Provides a home navigation row of five entries, whose clicks open SERIES_ALL, the practice
 * course-more page, a web page under /front/mall/goods, LAW_QUOTIENT and a mini program. bindViews
 * registers this object as the click listener of all five layouts, and onClick branches on the
 * clicked view's id. The mini program entry takes two steps. It first requests a token from the
 * API subscribed on an IO scheduler. Then, on the main thread, it either shows the server's
 * message or launches the mini program through the WeChat Open SDK with that token in its start
 * path.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.home.factory.BaseHomeStyle;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.model.uniapp.AGDTokenBean;
import cn.calroto.fszx.util.ToastUtil;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.android.schedulers.AndroidSchedulers;

public class NewNav extends BaseHomeStyle implements View.OnClickListener {


    @Override
    public int getLayoutId() {
        return R.layout.include_home_new_nav_layout;
    }

    @Override
    public void bindViews() {
        // The five layout fields must already be bound when this runs, and each click lands in
        // onClick below.
        ll_course.setOnClickListener(this);
        ll_train.setOnClickListener(this);
        ll_offline.setOnClickListener(this);
        ll_tools.setOnClickListener(this);
        ll_agd.setOnClickListener(this);
    }

    @BindView(R.id.ll_course)
    LinearLayout ll_course;
    @BindView(R.id.ll_train)
    LinearLayout ll_train;
    @BindView(R.id.ll_offline)
    LinearLayout ll_offline;
    @BindView(R.id.ll_tools)
    LinearLayout ll_tools;
    @BindView(R.id.ll_agd)
    LinearLayout ll_agd;

    @Override
    public void onClick(View view) {
        // Any id not listed falls through without action.
        switch (view.getId()) {
            case R.id.ll_course:
                SimpleBackActivity.start(context, SimpleBackPage.SERIES_ALL);
                break;
            case R.id.ll_train:
                // 复用此页面
                Bundle bundle = new Bundle();
                bundle.putString("KEY_TYPE", "practice");
                bundle.putString("KEY_KEY_TITLE", "训练营");
                SimpleBackActivity.start(context, SimpleBackPage.HOME_COURSE_MORE,bundle);
                break;
            case R.id.ll_offline:
                // The URL appends the goods path to APIHost.host, so it follows whatever that
                // field holds at click time.
                String url = APIHost.host + "/front/mall/goods";
                WebViewActivity.start(context, "商城", url);
                break;
            case R.id.ll_tools:
                SimpleBackActivity.start(context, SimpleBackPage.LAW_QUOTIENT);
                break;
            case R.id.ll_agd:
                requestMiniProgramToken();
                break;
        }
    }

    private void requestMiniProgramToken() {
        ApiServiceFactory.defaultService().getAgdToken()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ObjBean<AGDTokenBean>>() {
                    @Override
                    public void onNext(ObjBean<AGDTokenBean> response) {
                        handleToken(response);
                    }

                    private void handleToken(ObjBean<AGDTokenBean> response) {
                        // A response that is not OK shows its message as a toast and launches
                        // nothing.
                        if (!response.isOK()) {
                            ToastUtil.show(response.getMsg());
                            return;
                        }
                        // Only an OK response reaches this point, and its token is passed on
                        // unchanged.
                        String token = response.getData().getToken();
                        launchMiniProgram(token);
                    }
                });
    }

    private void launchMiniProgram(String token) {
        // A new IWXAPI is created on each launch with the app id given here, and the token is
        // appended as a query parameter of the mini program's start page.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = "pages/startapp/index?token=" + token;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // sendReq hands the request to the WeChat app, and its return value is not checked here.
        api.sendReq(req);
    }
}
