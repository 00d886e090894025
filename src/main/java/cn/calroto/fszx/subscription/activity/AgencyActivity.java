/*
 * Shows one subscription column: a collapsing header with cover and name, a single-page pager
 * hosting an AgencyFragment, a share menu and a gift purchase button. The CategoryEntity either
 * comes from the OBJ extra, and then initViews builds the screen at once, or is fetched by the ID
 * extra through loadCategory. The success handler of that fetch runs the same three setup steps
 * and rebuilds the options menu, while a missing ID or a failed request finishes the activity.
 * Until a category is set, the pager adapter and the share menu stay absent. The app bar listeners
 * share lastOffset and isCollapsed.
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
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.login.StatusEvent;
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
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.study.hint.SubjectHintHelper;
import cn.calroto.fszx.subscription.fragment.AgencyFragment;
import cn.calroto.fszx.ui.dialog.GiftBottomSheetDialogFragment;
import cn.calroto.fszx.ui.view.LockedViewPager;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.StatusBarUtil2;
import cn.calroto.fszx.util.ToastUtil;

/**
 * 专栏详情
 */
public class AgencyActivity extends BaseAudioActivity {

  @BindView(R.id.viewPager) protected LockedViewPager mViewPager;
  @BindView(R.id.iv_cover) protected ImageView mIVCover;
  @BindView(R.id.tv_name) protected TextView mTVName;
  @BindView(R.id.tabstrip) protected PagerSlidingTabStrip mPagerSlidingTabStrip;

  @BindView(R.id.app_bar_layout) protected AppBarLayout mAppBarLayout;
  @BindView(R.id.collapsing_toolbar) protected CollapsingToolbarLayout mCollapsingToolbarLayout;

  /**
   * Read from the ID extra only when no OBJ extra is given; -1 means no id was passed.
   */
  private int categoryId;
  /**
   * Previous AppBarLayout vertical offset, compared with each new offset to tell the scroll
   * direction.
   */
  private int lastOffset;
  /**
   * Kept current by the AppBarStateChangeEvent listener; while true, the offset listener ignores
   * every change.
   */
  private boolean isCollapsed;
  private CategoryEntity category;
  private AgencyPagerAdapter pagerAdapter;

  @BindView(R.id.tv_gift)
  TextView tv_gift;

  /**
   * Passes only the ID extra, so onCreate takes the loadCategory path rather than the OBJ path.
   */
  public static void start(Context context, int id) {
    Intent intent = new Intent(context, AgencyActivity.class);
    intent.putExtra("ID", id);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_agency);
    mBinder = ButterKnife.bind(this);
    initCustomTitleBar();
    initToolBar();
    registerEventBus();

    // A passed CategoryEntity skips the network; otherwise the ID decides between fetching and
    // finishing. Example: start(ctx, 7) sets no OBJ, so categoryId is 7 and loadCategory runs.
    category = (CategoryEntity) getIntent().getSerializableExtra("OBJ");
    if (category == null) {
      categoryId = getIntent().getIntExtra("ID", -1);
      if (categoryId != -1) loadCategory();
      else finish();
    } else {
      initViews(savedInstanceState);
    }
  }

  @Override
  public void initToolBar() {
    // Assigned before super.initToolBar so the base setup sees this layout's toolbar. The status
    // bar is then made translucent, the toolbar is fitted under it, and from API 23 the layout
    // extends behind the status bar.
    mToolbar = (Toolbar) findViewById(R.id.toolbar);
    super.initToolBar();
    if (mToolbar != null) {
      StatusBarUtil2.setTranslucent(this);
      StatusBarUtil2.fitToolbar(this, mToolbar);
      if (Build.VERSION.SDK_INT >= 23) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      }
    }
  }

  @Override public void initViews(Bundle saveInstanceState) {
    bindCategoryInfo();
    initViewPager();
    initQuickControls();
  }

  /**
   * Passed as the product title to getProductInfo from gift. It yields the id as text, so id 42
   * gives "42", and it is empty before the category loads.
   */
  @Override public String getTitleText() {
    return category != null ? String.valueOf(category.getId()) : "";
  }

  @Override
  public String getSubtitle() {
    return "sub";
  }

  /**
   * For a payment flagged as a share gift, fills the share data with this column's cover and title
   * and opens the share screen. Payment starts from gift, which returns early while category is
   * null, so category is set here.
   */
  @Override public void paySucceed(PayRequestBean payRequest) {
    super.paySucceed(payRequest);
    if (payRequest.isShareGift()) {
      payRequest.getShare().setType("sub_share");
      payRequest.getShare().setPic_url(category.getCover_url());
      payRequest.getShare().setTitle(category.getTitle());
      ShareGiftActivity.start(this, payRequest.getShare());
    }
  }

  /**
   * A user who is not logged in gets a toast and the login screen with request code 19. Otherwise,
   * a gift sheet built from the category opens.
   */
  @OnClick(R.id.tv_gift) public void gift() {
    if (!UserManager.isLoggedIn(mContext)) {
      ToastUtil.show("请先登录哦~");
      startActivityForResult(new Intent(mContext, LoginVerifyCodeActivity.class), 19);
      return;
    }

    if (category == null) return;

    GiftBottomSheetDialogFragment giftDialog =
        GiftBottomSheetDialogFragment.newInstance(GiftBottomSheetDialogFragment.DataBean.getFromCategoryEntity(category));
    giftDialog.setGiftSelectListener(new GiftBottomSheetDialogFragment.GiftSelectListener() {
      @Override
      public void onGiftSelected(int expectedPrice) {
        Analytics.trackItem(String.valueOf(category.getId()), category.getTitle(), "订阅-订阅赠送");
        // An order is requested only when the pay type is not 2, AppUtils.isTimeToClick returns
        // true and the price is positive. The sheet is dismissed in every case.
        if (category.getPay_type() != 2) {
          boolean changeOver = AppUtils.isTimeToClick();
          if (changeOver && category.getPrice() > 0) {
            getProductInfo(getTitleText(), getSubtitle(), expectedPrice, null);
          }
        }
        giftDialog.dismiss();
      }
    });
    giftDialog.show(getSupportFragmentManager(), "GIFT");
  }

  /**
   * Adds two listeners to the same app bar: one tracks whether it is fully collapsed, and the
   * other collapses or expands the sheet following the scroll direction.
   */
  private void initQuickControls() {
    mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (isCollapsed) return;
        if (!isExpandRequested()) return;
        // 按滚动方向收起或展开
        if (verticalOffset < lastOffset) {
          collapseSheet();
        } else if (verticalOffset > lastOffset) {
          expandSheet();
        }
        // Updated only after both early returns pass, so after a skipped stretch the next
        // comparison uses the last handled offset.
        lastOffset = verticalOffset;
      }
    });

    mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeEvent() {
      @Override public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
        isCollapsed = (state == State.COLLAPSED);
      }
    });
  }

  /**
   * Returns early until a category exists; both setup paths call it.
   */
  private void bindCategoryInfo() {
    if (category == null) return;
    mTVName.setText(category.getName());
    ImageUtils.loadImage(this, mIVCover, category.getCover_url(), ImageView.ScaleType.CENTER_CROP);
  }

  private void initViewPager() {
    if (category == null) return;
    pagerAdapter = new AgencyPagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(pagerAdapter);
    // Swiping is allowed only when the category's tab value is 1.
    mViewPager.setCanScroll(category.getTab() == 1);
    mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      // With getCount fixed at 1, any stored page index is 0.
      @Override public void onPageSelected(int i) {
        StatusEvent.postFailure();
        SpHelper.putInt(mContext, "SP_TAB_KEY", i);
      }
    });

    mPagerSlidingTabStrip.setViewPager(mViewPager);
    mPagerSlidingTabStrip.setVisibility(View.INVISIBLE);
    StatusEvent.postFailure();
    mPagerSlidingTabStrip.setVisibility(View.GONE);
  }

  /**
   * Returns the current page's content view when its fragment is a ContentViewProvider. It returns
   * null before the pager is set up, and the base class result otherwise.
   */
  @Override public View getScrollTarget() {
    if (pagerAdapter == null || mViewPager == null) return null;
    Fragment fragment = pagerAdapter.getFragment(mViewPager.getCurrentItem());
    if (fragment != null && fragment instanceof ContentViewProvider) {
      return ((ContentViewProvider) fragment).getContentView();
    }
    return super.getScrollTarget();
  }

  /**
   * Fetches the category by id, bound to the activity lifecycle through mLifecycleProvider; any
   * error finishes the activity.
   */
  private void loadCategory() {
    ApiServiceFactory.defaultService().getCategoryDetail(String.valueOf(categoryId))
      .compose(ApiServiceFactory.<ObjBean<CategoryEntity>>bindLifecycle(mLifecycleProvider))
      .subscribe(new ApiSubscriber() {
        @Override public void onNext(Object o) {
          ObjBean<CategoryEntity> c = (ObjBean<CategoryEntity>) o;
          handleCategory(c);
        }

        public void handleCategory(ObjBean<CategoryEntity> c) {
          category = c.getData();
          Analytics.trackEventWithParams(new String[]{"专栏-详情", "ID", String.valueOf(categoryId), "标题", category.getName()});
          bindCategoryInfo();
          initViewPager();
          initQuickControls();
          // Rebuilds the options menu now that category is non-null, so the share item appears.
          supportInvalidateOptionsMenu();

          SubjectHintHelper.restoreRedDot(MyApplication.getInstance(), categoryId);
        }

        @Override public void onErrorStart() {
          super.onErrorStart();
          finish();
        }
      });
  }

  /**
   * The share menu is inflated only once a category exists, which is why onOptionsItemSelected can
   * read category for action_share without a check.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    if (category != null) getMenuInflater().inflate(R.menu.menu_agency, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_share) {
      shareMessage(category.getShare_title(), category.getShare_summary(), category.getCover_url(),
        category.getShare_url(), null);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected int getLayoutId() {
    return 0;
  }

  /**
   * Balances the registerEventBus call in onCreate.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    unregisterEventBus();
  }

  /**
   * Has a single page. Each getItem call makes a fresh AgencyFragment carrying TYPE 2, the id as
   * text and the category itself, so the adapter may be created only after category is set, as
   * initViewPager ensures.
   */
  private class AgencyPagerAdapter extends BasePagerAdapter {
    private AgencyPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      Fragment fragment = new AgencyFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", 2);
      bundle.putString("ID", String.valueOf(category.getId()));
      bundle.putSerializable("OBJ", category);
      fragment.setArguments(bundle);
      return fragment;
    }

    @Override public int getCount() {
      return 1;
    }

    @Override public CharSequence getPageTitle(int position) {
      return "看图文";
    }
  }
}
