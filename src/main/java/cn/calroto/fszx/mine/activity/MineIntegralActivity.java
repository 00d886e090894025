/*
 * Shows the signed-in user's point balance, total and used points, plus the first page of point
 * records. onCreate starts three requests at once: the global config for an info text, the record
 * list, and the personal data. Each of the two user requests sets its own loaded flag and calls
 * showData only when both flags are true, so the summary and list appear together whichever
 * response comes first. The flags stay true after the first load, so on a pull-to-refresh each
 * response calls showData as soon as it arrives. A footer or the ll_more view opens the full
 * record page.
 */
package cn.calroto.fszx.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ConfigSubscriber;
import cn.calroto.fszx.mine.adapter.IntegralListShowAdapter;
import cn.calroto.fszx.mine.api.GetPersonalDataBean;
import cn.calroto.fszx.mine.api.IntegralListBean;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ViewAnimUtil;

import java.text.DecimalFormat;
import java.util.List;

public class MineIntegralActivity extends BaseActivity3 {

    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.tv_integral_all)
    TextView tv_integral_all;
    @BindView(R.id.tv_integral_consumption)
    TextView tv_integral_consumption;

    @BindView(R.id.ll_more)
    LinearLayout ll_more;

    //下拉刷新
    @BindView(R.id.srl_Layout)
    SwipeRefreshLayout srl_Layout;
    private IntegralListShowAdapter adapter;
    @BindView(R.id.rv_record)
    RecyclerView rv_record;

    @BindView(R.id.tv_show_info)
    TextView tv_show_info;

    @BindView(R.id.fl_null)
    FrameLayout fl_null;
    @BindView(R.id.loadingView)
    View fl_load;

    //请求的页码
    private int pageIndex = 1;
    // 条目数量少于此数，不显示"查看更多"
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的法商积分");
        initViews3();
        loadGlobalConfig();
        loadIntegralList();
        loadPersonalData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_integral;
    }

    private void initViews3() {
        LinearLayoutManager linearLayoutManger2 = new LinearLayoutManager(mContext);
        rv_record.setNestedScrollingEnabled(false);//不带滚动

        rv_record.setLayoutManager(linearLayoutManger2);

        // 订阅下拉刷新功能
        srl_Layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A logged-out user who pulls to refresh leaves the screen instead of reloading.
                if (!UserManager.requireLogin(mContext)) {
                    finish();
                } else {
                    loadIntegralList();
                    loadPersonalData();
                }
            }
        });
        srl_Layout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorAccent));
    }

    /**
     * 得到数据之后显示。
     */
    private void showData() {
        // Personal data is required before anything is drawn; returning here also skips the
        // fade-out at the end, so the loading view stays visible.
        if (this.personalData == null) return;
        tv_integral.setText(this.personalData.getPoints());
        tv_integral_all.setText(this.personalData.getTotal_points());
        // Used points get exactly two decimals, e.g. 12.5 shows as 12.50; the other two values are
        // set as returned.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        tv_integral_consumption.setText(decimalFormat.format(this.personalData.getUsed_points()));
        // If the list has not arrived yet, the summary is shown but the loading view is kept.
        if (this.integralList == null) return;
        // An empty list shows the fl_null placeholder and sets no adapter.
        if (this.integralList.size() == 0) {
            fl_null.setVisibility(View.VISIBLE);
        } else {
            fl_null.setVisibility(View.GONE);
            // A new adapter is built on each call, so a refresh replaces the shown records rather
            // than appending.
            adapter = new IntegralListShowAdapter(mContext, integralList);
            rv_record.setAdapter(adapter);
            // Only a list that fills a whole page gets the footer that opens the full list.
            if (integralList.size() >= pageSize) {
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 45.0F)));
                textView.setText("查看更多");
                textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                textView.setTextColor(Color.parseColor("#FF8533"));
                textView.setGravity(Gravity.CENTER);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toMore();
                    }
                });
                adapter.setFooterView(textView);
            }
        }
        // Reached only after both data sets exist; each early return keeps the loading view on
        // screen.
        ViewAnimUtil.fadeOut(fl_load, 500L);

    }

    /**
     * Reached from the ll_more click and from the list footer; it opens the full record page with
     * no extra arguments.
     */
    @OnClick(R.id.ll_more)
    public void toMore() {
        SimpleBackActivity.start(mContext, SimpleBackPage.INTEGRAL_LIST, null);
    }

    /**
     * 加载积分列表。
     */
    private List<IntegralListBean.ListBean> integralList;
    private void loadIntegralList() {
        // Without login the screen closes and no request is sent.
        if (!UserManager.requireLogin(mContext)) {
            finish();
            return;
        }
        // bindLifecycle ties the request to the activity's lifecycle provider.
        ApiServiceFactory.defaultService().getIntegralList(pageIndex, pageSize)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        // The cast assumes this endpoint's responses carry an IntegralListBean.
                        handleIntegralList((ObjBean<IntegralListBean>) object);
                    }

                    private void handleIntegralList(ObjBean<IntegralListBean> resultBean) {
                        // Replaces any earlier list before the combined check below.
                        integralList = resultBean.getData().getList();
                        integralLoaded = true;
                        if (integralLoaded && personalLoaded) showData();
                    }
                });
    }

    /**
     * 网络获取数据。
     */
    private GetPersonalDataBean personalData;

    public void loadPersonalData() {
        if (!UserManager.requireLogin(mContext)) {
            finish();
            return;
        }

        ApiServiceFactory.defaultService().getPersonalData()
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        handlePersonalData((ObjBean<GetPersonalDataBean>) object);
                    }

                    private void handlePersonalData(ObjBean<GetPersonalDataBean> resultBean) {
                        // Overwrites the previous summary each time a response arrives.
                        personalData = resultBean.getData();
                        personalLoaded = true;
                        if (personalLoaded && integralLoaded) showData();
                        // The refresh spinner is stopped only here, once personal data has
                        // arrived.
                        srl_Layout.setRefreshing(false);
                    }
                });
    }


    /**
     * Set by the two response handlers; showData runs only once both are true.
     */
    private boolean personalLoaded, integralLoaded;



    /**
     * 获取配置文件中的信息。
     */
    private void loadGlobalConfig() {
        ConfigManager.getGlobalConfig().compose(bindToLifecycle())
                .subscribe(new ConfigSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        handleGlobalConfig((GlobalConfigBean) object);
                    }

                    private void handleGlobalConfig(GlobalConfigBean config) {
                        String exchange = config.getApp().getExchange();
                        // An empty exchange text leaves tv_show_info with its layout default.
                        if (StringUtils.isNotEmpty(exchange))
                            tv_show_info.setText(exchange);
                    }
                });
    }
}
