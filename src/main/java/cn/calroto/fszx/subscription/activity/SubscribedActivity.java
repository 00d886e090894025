/*
 * Shows a purchased subscription column. A collapsing header holds the cover, name and subscriber
 * count, and a two-page ViewPager offers a picture-text page and an audio page. The category comes
 * either from the "OBJ" extra or, given only the "ID" extra, from a network request. Only once it
 * is present do bindCategoryInfo, setupViewPager and initQuickControls run and the menu get built.
 * A missing id or a failed request finishes the activity. The selected page is stored under
 * "SP_TAB_KEY" unless the audio page was requested as the default. The header also offers a gift
 * action, and the menu offers share and list actions.
 */
package cn.calroto.fszx.subscription.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.common.base.ContentViewProvider;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.activity.ShareGiftActivity;
import cn.calroto.fszx.course.view.AppBarStateChangeEvent;
import cn.calroto.fszx.login.StatusEvent;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.study.hint.SubjectHintHelper;
import cn.calroto.fszx.subscription.fragment.AudiosFragment;
import cn.calroto.fszx.subscription.fragment.PictureTextFragment;
import cn.calroto.fszx.ui.dialog.GiftBottomSheetDialogFragment;
import cn.calroto.fszx.ui.view.LockedViewPager;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.StatusBarUtil2;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.LoginUtil;

/**
 * 已购订阅专栏
 */

public class SubscribedActivity extends BaseAudioActivity {
    @BindView(R.id.iv_cover)
    protected ImageView mIVCover;
    @BindView(R.id.tv_name)
    protected TextView mTVName;
    @BindView(R.id.tv_num)
    protected TextView mTVNum;
    @BindView(R.id.tabstrip)
    protected PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.viewPager)
    protected LockedViewPager mViewPager;
    @BindView(R.id.app_bar_layout)
    protected AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_toolbar)
    protected CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.tv_gift)
    TextView tv_gift;

    private CategoryEntity category;
    /**
     * Read from the "ID" extra only when no "OBJ" extra is present; -1 marks it as missing.
     */
    private int categoryId;

    /**
     * 是否默认显示音频列表，当显示图文列表，该字段为false
     */
    private boolean audioDefault;
    /**
     * 不默认显示音频列表
     */
    public static void start(Context context, int categoryId) {
        // Plain starts keep the picture-text page as the default, or the stored tab.
        startWithAudioDefault(context, categoryId, false);
    }

    /**
     * isAudioDefault 为 {@code true} 时默认显示音频列表
     */
    public static void startWithAudioDefault(Context context, int categoryId, boolean isAudioDefault) {
        Intent starter = new Intent(context, SubscribedActivity.class);
        starter.putExtra("ID", categoryId);
        starter.putExtra("AUDIO_DEFAULT", isAudioDefault);
        // Whether a new-task flag is added is left to LoginUtil, based on the given context.
        LoginUtil.addNewTaskFlagIfNeeded(context, starter);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribed);
        // Binding must follow setContentView so ButterKnife finds the views. The layout is set
        // here directly, which is why getLayoutId returns 0.
        mBinder = ButterKnife.bind(this);

        initCustomTitleBar();
        initToolBar();
        registerEventBus();
        audioDefault = getIntent().getBooleanExtra("AUDIO_DEFAULT", false);
        category = (CategoryEntity) getIntent().getSerializableExtra("OBJ");
        if (category == null) {
            // Without a category object the id is required; if the "ID" extra is absent, the
            // activity finishes before any view setup.
            categoryId = getIntent().getIntExtra("ID", -1);
            if (categoryId == -1) {
                finish();
                return;
            }
            // On this path initViews is not called; onNext runs the same setup steps once the
            // category arrives.
            loadCategoryFromNetwork();
        } else {
            initViews(savedInstanceState);
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initToolBar() {
        // mToolbar must be assigned before super.initToolBar, which works on that field.
        mToolbar = findViewById(R.id.toolbar);
        super.initToolBar();
        if (mToolbar != null) {
            StatusBarUtil2.setTransparent(this);
            StatusBarUtil2.fitToolbar(this, mToolbar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and above, layout-fullscreen lets content draw under the transparent
                // status bar set just above.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        bindCategoryInfo();
        setupViewPager();
        initQuickControls();
    }

    @Override
    public String getSubtitle() {
        // The fixed "sub" string is passed to getProductInfo as the subtitle when a gift is
        // bought.
        return "sub";
    }

    @Override
    public String getTitleText() {
        // The category id as text serves as the product title for getProductInfo; it is empty
        // while no category is loaded.
        return category!=null? String.valueOf(category.getId()): "";
    }

    @Override
    public void paySucceed(PayRequestBean result) {
        super.paySucceed(result);
        // For a share-gift result, the share object is stamped with type "sub_share" and the
        // category's cover and title before ShareGiftActivity opens.
        if (result.isShareGift()) {
            result.getShare().setType("sub_share");
            result.getShare().setPic_url(category.getCover_url());
            result.getShare().setTitle(category.getTitle());
            ShareGiftActivity.start(this, result.getShare());
        }
    }

    @OnClick(R.id.tv_gift)
    public void gift() {
        //未登录
        if (!UserManager.isLoggedIn(mContext)) {
            ToastUtil.show("请先登录哦~");
            // A logged-out user is sent to login with request code 19 and no gift dialog is shown.
            startActivityForResult(new Intent(mContext, LoginVerifyCodeActivity.class), 19);
            return;
        }
        if(category == null) {
            return;
        }
        GiftBottomSheetDialogFragment dialog =
                GiftBottomSheetDialogFragment.newInstance(GiftBottomSheetDialogFragment.DataBean.getFromCategoryEntity(category));
        dialog.setGiftSelectListener(new GiftBottomSheetDialogFragment.GiftSelectListener() {
            @Override
            public void onGiftSelected(int which) {
                Analytics.trackItem(String.valueOf(category.getId()),
                        category.getTitle(),
                        "订阅-订阅赠送");

                // A purchase is only requested when pay_type is not 2, the price is above 0 and
                // the click gate passes. The dialog is dismissed in every case.
                if (category.getPay_type()!=2 && AppUtils.isTimeToClick() && category.getPrice() > 0) {
                    getProductInfo(getTitleText(), getSubtitle(), which,
                        null);
                }
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "GIFT");
    }

    /**
     * collapsed is written by the state listener in initQuickControls. lastOffset keeps the
     * previous app bar offset so the direction of scrolling can be told.
     */
    private boolean collapsed;
    private int lastOffset;

    private void initQuickControls() {
        //顶部滚动事件
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // No sheet action once the bar has reached the collapsed state, or while
                // isExpandRequested() is false.
                if (collapsed) {
                    return;
                }
                if (!isExpandRequested()) {
                    return;
                }
                // AppBarLayout offsets are 0 when fully expanded and grow negative while scrolling
                // up. For example, going from -10 to -30 collapses the sheet, going from -30 to
                // -10 expands it, and an equal value does nothing.
                if (verticalOffset < lastOffset) {
                    collapseSheet();
                } else if (verticalOffset > lastOffset) {
                    expandSheet();
                }
                lastOffset = verticalOffset;
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeEvent() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // Any state other than COLLAPSED, including expanded or in between, clears the
                // flag and lets the offset listener act again.
                collapsed = state == State.COLLAPSED;
            }
        });
    }

    //订阅信息
    private void bindCategoryInfo() {
        if (category == null) {
            return;
        }
        mTVName.setText(category.getName());
        mTVNum.setText(category.displaySubscribes());
        // The subscriber count is shown only when pay_type is not 2 and the audio page is not the
        // default.
        mTVNum.setVisibility(category.getPay_type() != 2 && !audioDefault ? View.VISIBLE : View.GONE);
        ImageUtils.loadImage(this, mIVCover, category.getCover_url(), ImageView.ScaleType.CENTER_CROP);
    }

    private SubscribedPagerAdapter pagerAdapter;

    private void setupViewPager() {
        if (category == null) {
            return;
        }
        pagerAdapter = new SubscribedPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Swiping between pages is allowed only when the category's tab value is 1.
        mViewPager.setCanScroll(category.getTab() == 1);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A StatusEvent failure is posted on every page change and once more during setup.
                StatusEvent.postFailure();
                if (!audioDefault) {
                    // In audio-default mode the choice is not saved, so opening straight into
                    // audio never overwrites the user's stored tab.
                    SpHelper.putInt(mContext, "SP_TAB_KEY", position);
                }
            }
        });
        mPagerSlidingTabStrip.setViewPager(mViewPager);

        // The tab strip starts invisible; updateTabVisibility decides when it appears.
        mPagerSlidingTabStrip.setVisibility(View.INVISIBLE);
        StatusEvent.postFailure();
        if (category.getTab() == 1) {
            // Only for tab value 1 is a page chosen: page 1 in audio-default mode, otherwise the
            // stored index with 0 as fallback. For any other tab value the pager stays on page 0.
            if (audioDefault) {
                //默认显示音频列表
                mViewPager.setCurrentItem(1);
            } else {
                mViewPager.setCurrentItem(SpHelper.getInt(mContext, "SP_TAB_KEY", 0));
            }
        }
    }


    /**
     * 控制tab的显示/隐藏
     */
    public void updateTabVisibility(int tab) {
        // The strip is shown only when the category has tab value 1 and the caller passes a
        // nonzero tab. Otherwise the pager is forced to page 0, swiping is disabled and the strip
        // is removed from layout with GONE.
        if (category.getTab() == 1 && tab != 0) {
            if (mPagerSlidingTabStrip.getVisibility() != View.VISIBLE) {
                mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
            }
        } else {
            mViewPager.setCurrentItem(0);
            mViewPager.setCanScroll(false);
            mPagerSlidingTabStrip.setVisibility(View.GONE);
        }
    }


    /**
     * Builds exactly two pages from the same category. Both get the id as a string under "ID" and
     * the category under "OBJ"; they differ in the fragment class and in "TYPE", which is 2 for
     * picture-text on page 0 and 1 for audio on page 1.
     */
    private class SubscribedPagerAdapter extends BasePagerAdapter {

        private SubscribedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment result;
            Bundle bundle;
            if (position == 0) {
                result = new PictureTextFragment();
                bundle = new Bundle();
                bundle.putInt("TYPE", 2);
                bundle.putString("ID", String.valueOf(category.getId()));
                bundle.putSerializable("OBJ", category);
                result.setArguments(bundle);
            } else {
                result = new AudiosFragment();
                bundle = new Bundle();
                bundle.putInt("TYPE", 1);
                bundle.putString("ID", String.valueOf(category.getId()));
                bundle.putSerializable("OBJ", category);
                result.setArguments(bundle);
            }
            return result;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same index order as getItem, so page 0 is picture-text and page 1
            // is audio.
            return position == 0 ? "看图文" : "听音频";
        }
    }

    @Override
    public View getScrollTarget() {
        // Returns null until setupViewPager has created the adapter, for example while the network
        // load is pending. After that it returns the current fragment's content view if the
        // fragment is a ContentViewProvider, otherwise the base class target.
        if (pagerAdapter != null && mViewPager != null) {
            int currentItem = mViewPager.getCurrentItem();
            Fragment fragment = pagerAdapter.getFragment(currentItem);
            if (fragment != null && fragment instanceof ContentViewProvider) {
                return ((ContentViewProvider) fragment).getContentView();
            } else {
                return super.getScrollTarget();
            }
        } else {
            return null;
        }
    }

    private void loadCategoryFromNetwork() {
        // The request is bound to the activity lifecycle through mLifecycleProvider.
        ApiServiceFactory.defaultService().getCategoryDetail(String.valueOf(categoryId))
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<CategoryEntity>>() {
                    @Override
                    public void onNext(ObjBean<CategoryEntity> categoryEntityObjectBean) {
                        // Replaces the category with the loaded one, then runs the same three
                        // setup steps as initViews. The menu is invalidated so
                        // onCreateOptionsMenu, which skipped inflation while the category was
                        // null, now builds it.
                        category = categoryEntityObjectBean.getData();
                        Analytics.trackEventWithParams(new String[]{
                                "专栏-详情",
                                "ID", String.valueOf(categoryId),
                                "标题", category.getName()
                        });

                        bindCategoryInfo();
                        setupViewPager();
                        initQuickControls();
                        supportInvalidateOptionsMenu();

                        // 解除红点
                        SubjectHintHelper.restoreRedDot(MyApplication.getInstance(), categoryId);
                    }

                    @Override
                    public void onErrorStart() {
                        super.onErrorStart();
                        // After the base error handling, the activity finishes, since it cannot
                        // show anything without a category.
                        finish();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated until a category exists. The list action is hidden in audio-default
        // mode.
        if (category != null) {
            getMenuInflater().inflate(R.menu.menu_subscribed, menu);
            menu.findItem(R.id.action_list).setVisible(!audioDefault);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_list) {
            // Both actions also fall through to super.onOptionsItemSelected, whose result is
            // returned.
            SubscribeDetailActivity.start(this, String.valueOf(category.getId()), category);
        } else if (item.getItemId() == R.id.action_share) {
            shareMessage(category.getShare_title(), category.getShare_summary(), category.getCover_url(), category.getShare_url(), null);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus only after super.onDestroy has run.
        unregisterEventBus();
    }
}
