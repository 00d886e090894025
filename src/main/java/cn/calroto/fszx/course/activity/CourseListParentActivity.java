/*
 * Shows lesson categories as tabs, but unlike a fixed tab list the categories come from the
 * server. start puts the category to open into the intent. initViews reads that category and then
 * requests the category list. When the response arrives, setupTabs builds the adapter, finds the
 * tab whose name matches the requested category, and selects it. Each tab's fragment is chosen by
 * its category's type string. selectedType and lessonTypes are shared by the request callback,
 * setupTabs and the adapter. The adapter exists only after a successful response, so code that
 * reads it checks for null.
 */
package cn.calroto.fszx.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.common.base.ContentViewProvider;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.bean.ObjListBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.fragment.CourseListFragment2;
import cn.calroto.fszx.event.state.OpenSubscriptionsEvent;
import cn.calroto.fszx.login.StatusEvent;
import cn.calroto.fszx.home.fragment.HomeBoughtFragment;
import cn.calroto.fszx.live.fragment.VideoListFragment;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.subscription.fragment.RecommendListFragment;
import cn.calroto.fszx.ui.view.LockedViewPager;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import cn.calroto.fszx.util.LoginUtil;

public class CourseListParentActivity extends BaseAudioActivity {
  @BindView(R.id.tabStripView)
  PagerSlidingTabStrip mTabStrip;
  @BindView(R.id.viewPager)
  LockedViewPager mViewPager;

  private CourseListParentActivity.LessonTypeAdapter tabAdapter;
  private IndexDataBean.LessonTypeBean selectedType;
  /**
   * Filled only by a successful response. The adapter reads it directly for its count, titles and
   * fragments.
   */
  private List<IndexDataBean.LessonTypeBean> lessonTypes;

  @Override
  protected int getLayoutId() {
    return R.layout.layout_tabstrip_viewpager;
  }

  /**
   * A null context or category shows a toast and starts nothing. LoginUtil may add a new-task flag
   * before the intent is started.
   */
  public static void start(Context context, IndexDataBean.LessonTypeBean lessonType) {
    if (context == null || lessonType == null) {
      ToastUtil.show("参数错误");
      return;
    }
    Intent intent = new Intent(context, CourseListParentActivity.class);
    intent.putExtra("KEY_TYPES", lessonType);
    LoginUtil.addNewTaskFlagIfNeeded(context, intent);
    context.startActivity(intent);
  }

  private void readSelectedType(Intent intent) {
    if (intent == null) return;
    selectedType = intent.getParcelableExtra("KEY_TYPES");
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    readSelectedType(intent);
  }

  private void initQuickControls() {
    ApiServiceFactory.defaultService().getLessonTypes()
        .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
        .subscribe(new ApiSubscriber<ObjBean<ObjListBean<IndexDataBean.LessonTypeBean>>>() {
          @Override
          public void onNext(ObjBean<ObjListBean<IndexDataBean.LessonTypeBean>> indexDataBeanObjBean) {
            // A response that is not OK is ignored, which leaves lessonTypes and tabAdapter null
            // and the pager empty.
            if (!indexDataBeanObjBean.isOK()) return;
            lessonTypes = indexDataBeanObjBean.getData().getList();
            setupTabs();
          }
        });
  }

  @Override
  public void initViews(Bundle instance) {
    super.initViews(instance);
    setTitle("法商课堂");
    registerEventBus();
    // The selection must be read before the request starts so setupTabs can match it when the
    // response arrives.
    readSelectedType(getIntent());
    initQuickControls();
  }

  private void setupTabs() {
    // An empty or missing list builds no adapter, so getScrollTarget then returns null.
    if (lessonTypes == null || lessonTypes.isEmpty()) return;
    // 准备默认选择项
    int pos = 0;
    // Matches by name and keeps the first hit. For example, names [A, B, C] with B requested give
    // pos 1. With no selection or no match, pos stays 0.
    if (selectedType != null) {
      for (int i = 0; i < lessonTypes.size(); i++) {
        if (lessonTypes.get(i).getName().equals(selectedType.getName())) {
          pos = i;
          break;
        }
      }
    }
    tabAdapter = new CourseListParentActivity.LessonTypeAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(tabAdapter);
    mViewPager.setOffscreenPageLimit(2);
    mTabStrip.setViewPager(mViewPager);
    mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        StatusEvent.postFailure();
      }
    });
    // Above four tabs, the strip stops stretching tabs to fill the width and pads each one
    // instead. For example, five categories get natural-width tabs with padding 20 rather than
    // five squeezed equal tabs.
    if (lessonTypes.size() > 4) {
      mTabStrip.setShouldExpand(false);
      mTabStrip.setTabPaddingLeftRight(20);
    }

    //设置默认选择项
    if (tabAdapter != null &&
        mViewPager != null &&
        pos >= 0 && pos < tabAdapter.getCount()) {
      // pos always comes from an index of lessonTypes, and getCount equals its size, so the bounds
      // check always passes once tabs are built.
      mViewPager.setCurrentItem(pos);
    }
    // Posted once after setup, because the page listener does not fire for the initially shown
    // page.
    StatusEvent.postFailure();
  }

  @Override
  public View getScrollTarget() {
    // Null until the category request has succeeded.
    if (tabAdapter == null) return null;
    Fragment fragment = tabAdapter.getFragment(mViewPager.getCurrentItem());
    if (fragment != null && fragment instanceof ContentViewProvider) {
      return ((ContentViewProvider) fragment).getContentView();
    }
    return super.getScrollTarget();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (TextUtils.isEmpty(SpHelper.getUserNickname(this))) {
      ToastUtil.show("请重新登录");
      LoginVerifyCodeActivity.start(this);
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterEventBus();
  }

  private class LessonTypeAdapter extends BasePagerAdapter {
    private LessonTypeAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      if (lessonTypes == null || lessonTypes.isEmpty())
        return "";
      // Titles come straight from the category names, in server order.
      return lessonTypes.get(position).getName();
    }

    @Override
    public int getCount() {
      // The count follows lessonTypes. The adapter is created only after the list is set and
      // checked to be non-empty.
      return lessonTypes == null ? 0 : lessonTypes.size();
    }

    @Override
    public Fragment getItem(int position) {
      if (lessonTypes == null || lessonTypes.isEmpty()) return null;
      Bundle bundle;

      IndexDataBean.LessonTypeBean typeBean = lessonTypes.get(position);
      if (typeBean == null) return null;
      // "lesson" and any unknown type both get a CourseListFragment2 with MARK and the category
      // bean. "vod" gets a VideoListFragment keyed by sub_id, "mylesson" gets a
      // HomeBoughtFragment, and "sub" gets a RecommendListFragment with empty arguments.
      switch (typeBean.getType()) {
        case "lesson":
          bundle = new Bundle();
          bundle.putString("MARK", "精品课程");
          bundle.putParcelable("KEY_TYPE_DATA", lessonTypes.get(position));
          CourseListFragment2 fragment2 = new CourseListFragment2();
          fragment2.setArguments(bundle);
          return fragment2;
        case "vod":
          VideoListFragment fragment = new VideoListFragment();
          bundle = new Bundle();
          // Concatenating with "" turns sub_id into its string form, because MARK is passed as a
          // string.
          bundle.putString("MARK", typeBean.getSub_id() + "");
          fragment.setArguments(bundle);
          return fragment;
        case "mylesson":
          return HomeBoughtFragment.newInstance(false);
        case "sub":
          RecommendListFragment homeFragment = new RecommendListFragment();
          homeFragment.setArguments(new Bundle());
          return homeFragment;
        default:
          break;
      }
      bundle = new Bundle();
      bundle.putString("MARK", "精品课程");
      bundle.putParcelable("KEY_TYPE_DATA", lessonTypes.get(position));
      CourseListFragment2 fragment2 = new CourseListFragment2();
      fragment2.setArguments(bundle);
      return fragment2;
    }
  }

  /**
   * A main-thread subscriber for OpenSubscriptionsEvent that is active between initViews and
   * onDestroy. The event is received and ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(OpenSubscriptionsEvent stateTwo) {

  }
}
