/*
 * Lists the items the user can give away, grouped into four categories, in a pull-to-refresh list.
 * loadGifts resets the shared counter and row list, then fires four independent share-list
 * requests. Each response fills one of four category beans, and each request's onFinished
 * increments requestCount. Only on the fourth completion are the non-empty category beans copied
 * into dataList, the spinner stopped and the list or the empty view shown. The four beans are
 * fields reused across refreshes, so a refresh overwrites their lists rather than creating new
 * beans.
 */
package cn.calroto.fszx.course.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.study.adapter.BuyHistoryAllAdapter;
import cn.calroto.fszx.study.bean.BuyHistoryAllBean;
import cn.calroto.fszx.study.bean.BuyHistoryAllSubBean;
import cn.calroto.fszx.study.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

public class AvailableGiftFragment extends LazyFragment {
    @BindView(R.id.srl_load)
    SwipeRefreshLayout srl_load;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.empty_layout)
    View empty_layout;

    /**
     * Rows handed to the adapter, one entry per category that has at least one item. It is cleared
     * at the start of each load and refilled only after all four requests finish.
     */
    private List<BuyHistoryAllBean> dataList = new ArrayList<>();
    private BuyHistoryAllAdapter adapter;
    /**
     * Number of requests that have reached onFinished in the current load. loadGifts resets it to
     * 0, and it is compared against totalRequests.
     */
    private int requestCount;
    /**
     * Must equal the number of requestGifts calls in loadGifts. If the two differ, the list is
     * either never shown or assembled before every response is in.
     */
    private final int totalRequests = 4;
    /**
     * One holder per share type. handleHistory sets the title, icon and item list; construction
     * does not.
     */
    BuyHistoryAllBean lessonGiftBean = new BuyHistoryAllBean();
    BuyHistoryAllBean subscriptionGiftBean = new BuyHistoryAllBean();
    BuyHistoryAllBean vipGiftBean = new BuyHistoryAllBean();
    BuyHistoryAllBean superClassGiftBean = new BuyHistoryAllBean();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycle;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        //下拉刷新
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        int color = android.support.v4.content.ContextCompat.getColor(context, R.color.colorAccent);
        srl_load.setColorSchemeColors(color);
        // Pull-to-refresh reruns the whole four-request load.
        srl_load.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGifts();
            }
        });
        // The first load starts as soon as the views are set up.
        loadGifts();
    }

    private void showGiftList() {
        // Stops when the bound views are null, for example after they have been cleared by unbind.
        if (empty_layout == null || rv_list == null) {
            return;
        }
        // The empty view shows when no category had any items, for example when all four responses
        // returned empty lists.
        empty_layout.setVisibility((dataList == null || dataList.size() == 0) ? View.VISIBLE : View.GONE);
        // The adapter is created once with the dataList reference, and later loads pass the same
        // list through setBeans.
        if (adapter == null) {
            adapter = new BuyHistoryAllAdapter(context, dataList);
            rv_list.setAdapter(adapter);
        } else {
            adapter.setBeans(dataList);
        }
    }

    private void loadGifts() {
        // The counter is reset before the requests go out, so the completion count for this load
        // starts from zero.
        requestCount = 0;
        dataList.clear();
        requestGifts("lesson_share");
        requestGifts("sub_share");
        requestGifts("vip_share");
        requestGifts("super_class_gift_share");
    }

    /**
     * Called once per finished request. The list is assembled only on the call that brings
     * requestCount to totalRequests, i.e. the fourth of four.
     */
    private void onAllRequestsDone() {
        requestCount++;
        if (requestCount == totalRequests) {
            // The display order is fixed here as subscriptions, lessons, VIP, super classes,
            // whichever response came first. A category is skipped when its list is null or empty.
            if (subscriptionGiftBean != null && subscriptionGiftBean.getList() != null && subscriptionGiftBean.getList().size() > 0) {
                dataList.add(subscriptionGiftBean);
            }
            if (lessonGiftBean != null && lessonGiftBean.getList() != null && lessonGiftBean.getList().size() > 0) {
                dataList.add(lessonGiftBean);
            }
            if (vipGiftBean != null && vipGiftBean.getList() != null && vipGiftBean.getList().size() > 0) {
                dataList.add(vipGiftBean);
            }
            if (superClassGiftBean != null && superClassGiftBean.getList() != null && superClassGiftBean.getList().size() > 0) {
                dataList.add(superClassGiftBean);
            }
            // srl_load is null-checked because the views may already be unbound.
            if (srl_load != null) {
                srl_load.setRefreshing(false);
            }
            showGiftList();
        }
    }

    /**
     * Issues one share-list request for the given type, tied to the fragment lifecycle through
     * bindLifecycle.
     */
    private void requestGifts(final String shareType) {
        ApiServiceFactory.defaultService().getShareList(shareType)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        // The response is cast to the share-list shape without a type check.
                        handleHistory((ObjBean<HistoryBean>) o);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Counts this request toward the four-request total, after the base class
                        // has done its own finishing work.
                        onAllRequestsDone();
                    }

                    // Converts each returned item into a row bean tagged with shareType, then
                    // stores the rows in the category bean matching shareType. The content id and
                    // coins are turned into strings, and the first constructor argument is the
                    // fixed value "1".
                    public void handleHistory(ObjBean<HistoryBean> bean) {
                        List<HistoryBean.ListBean> conums = bean.getData().getList();
                        List<BuyHistoryAllSubBean> SubBeanList = new ArrayList<>();
                        for (int i = 0; i < conums.size(); i++) {
                            HistoryBean.ListBean conum = conums.get(i);
                            conum.setParamType(shareType);
                            BuyHistoryAllSubBean buyHistoryAllSubBean = new BuyHistoryAllSubBean("1", String.valueOf(conum.getContent_id()),
                                    conum.getImage_url(), conum.getTitle(), String.valueOf(conum.getCoins()), conum.getCreated_at());
                            buyHistoryAllSubBean.setShare(conum.getShare());
                            SubBeanList.add(buyHistoryAllSubBean);
                        }
                        // Each share type maps to one category bean with its own title and icon.
                        // Rows for a type not listed here are built and then dropped.
                        switch (shareType) {
                            case "lesson_share":
                                lessonGiftBean.setParamsType(shareType);
                                lessonGiftBean.setDraw(R.drawable.study_icon_order);
                                lessonGiftBean.setTitle("可赠送课程");
                                lessonGiftBean.setList(SubBeanList);
                                break;
                            case "sub_share":
                                subscriptionGiftBean.setParamsType(shareType);
                                subscriptionGiftBean.setDraw(R.drawable.study_icon_lessson);
                                subscriptionGiftBean.setTitle("可赠送订阅");
                                subscriptionGiftBean.setList(SubBeanList);
                                break;
                            case "vip_share":
                                vipGiftBean.setParamsType(shareType);
                                vipGiftBean.setDraw(R.drawable.ic_vip_badge_gray);
                                vipGiftBean.setTitle(" 可赠送VIP");
                                vipGiftBean.setList(SubBeanList);
                                break;
                            case "super_class_gift_share":
                                superClassGiftBean.setParamsType(shareType);
                                superClassGiftBean.setDraw(R.drawable.study_icon_lessson);
                                superClassGiftBean.setTitle(" 可赠送超级课程");
                                superClassGiftBean.setList(SubBeanList);
                                break;
                        }


                    }
                });
    }


}
