/*
 * Shows one course series: onCreate reads the series id from the arguments, and the first lazy
 * load wires the buy bar and cover frame and then requests the series detail. A detail that is OK
 * and has data is stored in seriesCourse and fills the title, lesson list, description and price
 * line. It also switches the buy bar to a package-purchase web page and starts loading the cover.
 * The cover bitmap is scaled to the screen width minus 20dp, and its height is kept in
 * imageHeight. Only after that is the cover frame enabled, so toggleExpand can animate it between
 * 180dp and imageHeight, using the expanded and animating flags it shares with its animator
 * listeners.
 */
package cn.calroto.fszx.course.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.adapter.CourseListLoadMoreV2Adapter;
import cn.calroto.fszx.course.bean.PackagedCourseBean;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.model.PayParamsBean;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class SeriesDetailFragment extends LazyFragment {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_price_origin)
    TextView tv_price_origin;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.ll_buy)
    LinearLayout ll_buy;
    @BindView(R.id.fl_iv)
    FrameLayout fl_iv;
    @BindView(R.id.fl_indicator)
    FrameLayout fl_indicator;
    /**
     * Host activity, cast in lazyLoad and null before it. It shows the loading state and the
     * title, and carries out purchases.
     */
    BaseActivity3 activity;

    /**
     * Read from the "key_id" argument; stays null when there are no arguments, and is passed as-is
     * to getSeriesDetail.
     */
    String seriesId;
    /**
     * Null until a successful detail response; buySeries returns early while it is null.
     */
    IndexDataBean.SeriesCourseBean seriesCourse;
    /**
     * Scaled cover height in pixels, 0 until the cover bitmap has been sized; this is the height
     * toggleExpand expands to.
     */
    private int imageHeight;
    /**
     * True while the cover is shown at full height; toggleExpand flips it before starting the
     * animation.
     */
    private boolean expanded = false;
    /**
     * Set by the animator's start listener and cleared on end or cancel, so taps during an
     * animation are ignored.
     */
    private boolean animating;

    /**
     * Puts the id under "key_id", the same key onCreate reads back.
     */
    public static SeriesDetailFragment newInstance(String seriesCourseItemId) {
        Bundle args = new Bundle();
        args.putString("key_id", seriesCourseItemId);
        SeriesDetailFragment fragment = new SeriesDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            seriesId = arguments.getString("key_id");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_series_details_layout;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        activity = (BaseActivity3) getActivity();
        // Until the detail arrives, a tap on the buy bar goes to buySeries, which asks
        // for login or does nothing while seriesCourse is null.
        ll_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buySeries();
            }
        });
        // Kept disabled until the cover's scaled height is known, so toggleExpand never animates
        // toward a height of 0.
        fl_iv.setEnabled(false);
        fl_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpand(v);
            }
        });
        loadDetail();
    }

    private void loadDetail() {
        if (activity != null) {
            // Loading is shown before the request; stopLoading is only called from handleDetail
            // when a usable detail arrives.
            activity.startLoading();
        }
        ApiServiceFactory.defaultService()
                .getSeriesDetail(seriesId)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleDetail((ObjBean<PackagedCourseBean>) o);
                    }

                    public void handleDetail(ObjBean<PackagedCourseBean> bean) {
                        // Ignores a response that is not OK or carries no data, leaving every view
                        // as it was.
                        if (!bean.isOK() || bean.getData() == null) {
                            return;
                        }
                        final IndexDataBean.SeriesCourseBean detail = bean.getData().getDetail();
                        seriesCourse = detail;
                        if (activity != null) {
                            activity.stopLoading();
                            activity.setTitle(detail.getTitle());
                        }
                        loadCover(detail.getList_url());
                        // A fresh layout manager and adapter are set on each response, so the list
                        // holds only this detail's lesson_list.
                        rv.setLayoutManager(new LinearLayoutManager(context));
                        CourseListLoadMoreV2Adapter adapter = new CourseListLoadMoreV2Adapter(context);
                        adapter.addItems(detail.getLesson_list());
                        rv.setAdapter(adapter);
                        // The content field is HTML and is rendered through Html.fromHtml rather
                        // than shown as raw text.
                        tv_desc.setText(Html.fromHtml(detail.getContent()));
                        // The original price is hidden, and the price line shows fixed text
                        // instead of an amount.
                        tv_price_origin.setVisibility(View.GONE);
                        tv_price.setText("一键畅学全部课程");
                        ll_buy.setEnabled(true);
                        // Replaces the earlier listener, so once the detail is shown the buy bar
                        // always opens the package page and buySeries is no longer
                        // reached from it.
                        ll_buy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebViewActivity.start(context, APIHost.host + "/front2/pages/lesson/lesson-package-all-buy");
                            }
                        });
                    }
                });
    }

    /**
     * Not logged in shows a toast and opens login with request code 19. Otherwise, for an unbought
     * series (is_buy 0), it proceeds only when AppUtils.isTimeToClick returns true. A price of
     * "0.00" parses to 0 and buys at once with coupon 0, while "99" goes through getProductInfo.
     * For is_buy 1 it just returns.
     */
    public void buySeries() {
        if (!UserManager.isLoggedIn(context)) {
            ToastUtil.showToast("请先登录哦~");
            startActivityForResult(new Intent(context, LoginVerifyCodeActivity.class), 19);
            return;
        }
        IndexDataBean.SeriesCourseBean courseBean = this.seriesCourse;
        if (courseBean == null) {
            return;
        }
        if (courseBean.getIs_buy() == 0) {
            if (AppUtils.isTimeToClick()) {
                PayParamsBean params = buildPayParams();
                // Double.parseDouble throws on a price string that is null or not numeric.
                if (Double.parseDouble(seriesCourse.getPrice()) <= 0) {
                    params.setCoupon_id(0);
                    activity.buyProduct(params);
                } else {
                    activity.getProductInfo(params, null);
                }
            }
        } else if (this.seriesCourse.getIs_buy() == 1) {
            return;
        }
    }

    /**
     * Builds purchase parameters with the type code 6, the kind "lesson_package" and the series id
     * as text, or "" when there is no detail yet. share_gift is set to 0.
     */
    PayParamsBean buildPayParams() {
        PayParamsBean bean = new PayParamsBean(6, "lesson_package", seriesCourse == null ? "" : String.valueOf(seriesCourse.getId()));
        bean.getParams().setShare_gift(0);
        return bean;
    }

    /**
     * Skips Glide's disk and memory caches, so each call downloads the cover again.
     */
    private void loadCover(String url) {
        Glide.with(this)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        setBitmap(bitmap, glideAnimation);
                    }

                    public void setBitmap(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Posted to the image view's queue, so sizing and layout changes run on
                        // the UI thread after the current pass.
                        iv.post(new Runnable() {
                            @Override
                            public void run() {
                                final ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                                // Example: width 1020px and a 750x1500 bitmap give a scale of 1.36
                                // and a height of 2040px.
                                int width = DensityUtil2.getScreenWidth() - DensityUtil2.dpToPx(20);
                                layoutParams.width = width;
                                float v = 1f * width / bitmap.getWidth();
                                layoutParams.height = (int) (bitmap.getHeight() * v);
                                // Kept as the expand target for toggleExpand.
                                imageHeight = layoutParams.height;
                                iv.setImageBitmap(bitmap);
                                // Minimum sizes are set as well as the layout params, so the view
                                // is not laid out smaller than the scaled bitmap.
                                iv.setMinimumHeight(layoutParams.height);
                                iv.setMinimumWidth(layoutParams.width);
                                iv.requestLayout();
                                LogUtil.logInfo(iv.getHeight() + "Glide");
                                LogUtil.logInfo(iv.getWidth() + "Glide");
                                // The cover can only be toggled once imageHeight holds a real
                                // value.
                                fl_iv.setEnabled(true);
                            }
                        });
                    }
                });
    }

    /**
     * Animates the tapped view's height over 500ms between 180dp and imageHeight. For example,
     * with imageHeight 2040 and 180dp = 540px, a collapsed view grows from 540 to 2040.
     */
    private void toggleExpand(final View v) {
        if (animating) {
            return;
        }
        // Uses the measured height when expanded and there is one, so imageHeight follows what
        // was actually laid out rather than the scaled estimate.
        if (expanded && v.getMeasuredHeight() != 0) {
            if (imageHeight != v.getMeasuredHeight()) {
                imageHeight = v.getMeasuredHeight();
            }
        }
        // When collapsed it starts from 180dp and ends at imageHeight; when expanded it runs the
        // other way.
        int start = expanded ? imageHeight : DensityUtil2.dpToPx(180);
        int end = expanded ? DensityUtil2.dpToPx(180) : imageHeight;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(500);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Each animation frame writes the value into the layout params, so the height
                // changes step by step.
                v.getLayoutParams().height = value;
                v.requestLayout();    //必须请求layout
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            // expanded already holds the new state here. After expanding, the height becomes
            // WRAP_CONTENT so the frame follows its content, and the indicator is hidden when
            // expanded and shown when collapsed.
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (expanded) {
                    v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                fl_indicator.setVisibility(expanded ? View.GONE : View.VISIBLE);
            }

            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Flipped before start, so the end listener sees the state being animated to.
        expanded = !expanded;
        valueAnimator.start();
    }
}
