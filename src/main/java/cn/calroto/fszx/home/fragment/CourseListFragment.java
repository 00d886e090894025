/*
 * Shows a list of courses in one of two modes, chosen by the "KEY_TYPE" argument. In "practice"
 * mode it uses a layout with a banner and an indicator and requests "lesson/lesson/listBuy" with
 * fixed train parameters; any other type requests "home/index/lessonList" with that type. In
 * practice mode, loadData also subscribes to the global config and loads the train page image with
 * Glide. The image is sized to the screen width minus 20dp, and its container is then enabled.
 * Each tap on the container animates its height between 180dp and the image height. The fields
 * bannerHeight, expanded and animating are shared by the image loader and the toggle animation.
 */
package cn.calroto.fszx.home.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.network.api.callback.ConfigSubscriber;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.course.adapter.CourseListLoadMoreV2Adapter;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.LogUtil;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class CourseListFragment extends BaseListFragment {

    String type;
    String title;
    ImageView banner;
    FrameLayout indicatorContainer;
    FrameLayout bannerContainer;
    private int bannerHeight;
    private boolean expanded = false;
    private boolean animating;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. A missing key leaves type null, which isTrainMode
        // treats as the plain list mode.
        type = getArguments().getString("KEY_TYPE");
        title = getArguments().getString("KEY_KEY_TITLE");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The three banner views are assigned only in practice mode, and loadData and toggleExpand
        // use them only in that mode, so in list mode they stay null.
        if (isTrainMode()) {
            banner = (ImageView) view.findViewById(R.id.iv);
            bannerContainer = (FrameLayout) view.findViewById(R.id.fl_iv);
            indicatorContainer = (FrameLayout) view.findViewById(R.id.fl_indicator);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    boolean isTrainMode() {
        // Only the exact string "practice" selects train mode; null and any other value give the
        // plain list.
        if (type == null) return false;
        return type.equals("practice");
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new CourseListLoadMoreV2Adapter(getContext());
    }

    @Override
    protected int getLayoutId() {
        if (isTrainMode())
            return R.layout.fragment_train_layout_recycler_refresh;
        return R.layout.layout_recycler_refresh;
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        getActivity().setTitle(title);
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Sets 20dp of padding on the left and right and 5dp on top, and keeps whatever bottom
        // padding the layout already had.
        recyclerView.setPadding(DensityUtil2.dp2px(20.0F), DensityUtil2.dp2px(5.0F), DensityUtil2.dp2px(20.0F), recyclerView.getPaddingBottom());
    }

    @Override
    public String getUrl() {
        return isTrainMode() ? "lesson/lesson/listBuy"
                : "home/index/lessonList";
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return new TypeToken<BaseListBeanImp<CourseListApiBean>>() {
        };
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // Train mode returns early with only "is_train" and "id", so no "type" key is sent in that
        // mode.
        if (isTrainMode()) {
            params.put("is_train", "1");
            params.put("id", "-100");

            return params;
        }
        params.put("type", type);
        return params;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Returning null means no item decoration.
        return null;
    }

    @Override
    protected void loadData() {
        if (isTrainMode()) {
            // stays disabled until the banner image is loaded
            bannerContainer.setEnabled(false);
            bannerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleExpand(view);
                }
            });
            ConfigManager.getGlobalConfig().subscribe(new ConfigSubscriber<GlobalConfigBean>() {
                @Override
                public void onNext(GlobalConfigBean globalConfigBean) {
                    // A null config or option returns without loading, so the container stays
                    // disabled and the banner cannot be toggled.
                    if (globalConfigBean == null) return;
                    GlobalConfigBean.OptionBean option = globalConfigBean.getOption();
                    if (option == null) return;
                    loadBanner(option.getTrain_page_image());
                }
            });
        }
        super.loadData();
        refresh();
    }

    private void loadBanner(String mTrain_page_image) {
        // A null or empty URL loads nothing, so the container stays disabled.
        if (TextUtils.isEmpty(mTrain_page_image)) return;
        // With the disk cache off and the memory cache skipped, each call fetches the image again.
        Glide.with(this)
                .load(mTrain_page_image)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // View.post runs the resize on the UI thread, and if the banner is not
                        // attached yet, it runs once the banner is attached.
                        banner.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams params = banner.getLayoutParams();
                                int targetWidth = DensityUtil2.getScreenWidth() - DensityUtil2.dp2px(20.0F);
                                params.width = targetWidth;
                                // The height keeps the bitmap's aspect ratio at the target width.
                                // Example: a 1020px target and a 750x1500 bitmap give 1020 / 750 *
                                // 1500 = 2040. The float result is truncated to an int.
                                params.height = (int) ((float) targetWidth / (float) bitmap.getWidth() * (float) bitmap.getHeight());
                                // Stores the full image height as the expanded size that
                                // toggleExpand animates to.
                                bannerHeight = params.height;
                                banner.setImageBitmap(bitmap);
                                banner.setMinimumHeight(params.height);
                                banner.setMinimumWidth(params.width);
                                banner.requestLayout();
                                // requestLayout does not lay the view out at once, so these logs
                                // still show the size from before the resize.
                                LogUtil.logInfo(banner.getHeight() + "Glide");
                                LogUtil.logInfo(banner.getWidth() + "Glide");
                                // Enabling the container lets its click listener run, which allows
                                // toggleExpand from now on.
                                bannerContainer.setEnabled(true);
                            }
                        });
                    }
                });

    }

    private void toggleExpand(final View view) {
        // Taps during a running animation are ignored, so two animators never drive the height at
        // the same time.
        if (animating) return;
        // A measured height differs from the computed one after a relayout, so the real height is
        // preferred while expanded. 0 means not measured yet and is skipped.
        if (expanded && view.getMeasuredHeight() != 0 && bannerHeight != view.getMeasuredHeight()) {
            bannerHeight = view.getMeasuredHeight();
        }
        // Collapsing animates from bannerHeight down to 180dp, and expanding animates from 180dp
        // up to bannerHeight. Example: at 3x density, 180dp is 540px, so expanding a 2040px banner
        // goes from 540 to 2040 over 500ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(expanded ? bannerHeight : DensityUtil2.dp2px(180.0F),
                expanded ? DensityUtil2.dp2px(180.0F) : bannerHeight);
        valueAnimator.setDuration(500);
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the animated value into the layout params and requests a
                // layout, so the container resizes step by step.
                view.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                view.requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
                // expanded has already been flipped when this runs. Here true means the animation
                // just expanded, so the height switches to WRAP_CONTENT and follows the content.
                if (expanded)
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // The indicator is hidden while the banner is expanded and shown while it is
                // collapsed.
                indicatorContainer.setVisibility(expanded ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancel clears only the busy flag, and expanded keeps the value it was flipped
                // to before the start.
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // The flag is flipped before start() so that the end listener sees the new state.
        expanded = !expanded;
        valueAnimator.start();
    }

    @Override
    protected boolean isPagingEnabled() {
        // The course list is loaded without paging.
        return false;
    }

}
