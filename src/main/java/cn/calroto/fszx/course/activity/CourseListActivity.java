/*
 * Shows three course lists as tabs in a view pager joined to a tab strip. Each tab is a
 * CourseListFragment told which list to show by a "MARK" argument. initViews builds the adapter
 * and page listener. getScrollTarget hands out the current tab's content view, and onResume sends
 * the user to login when no nickname is saved. Registering with the event bus in initViews is
 * paired with unregistering in onDestroy.
 */
package cn.calroto.fszx.course.activity;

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
import cn.calroto.fszx.course.fragment.CourseListFragment;
import cn.calroto.fszx.login.StatusEvent;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.ui.view.LockedViewPager;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.ToastUtil;

public class CourseListActivity extends BaseAudioActivity {
  @BindView(R.id.tabStripView)
  PagerSlidingTabStrip mTabStrip;
  @BindView(R.id.viewPager)
  LockedViewPager mViewPager;
  private CourseTabAdapter tabAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.layout_tabstrip_viewpager;
  }

  @Override
  public void initViews(Bundle instance) {
    super.initViews(instance);
    setTitle("法商课堂");
    registerEventBus();
    tabAdapter = new CourseTabAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(tabAdapter);
    // With three pages, a limit of 2 keeps every page alive: from page 1 both neighbours are
    // within one step, and from pages 0 and 2 the other two are within two steps.
    mViewPager.setOffscreenPageLimit(2);
    mTabStrip.setViewPager(mViewPager);
    mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // ViewPager does not call this for the first page shown after setAdapter, so the status
        // event is posted only on later tab changes.
        super.onPageSelected(position);
        StatusEvent.postFailure();
      }
    });
  }

  @Override
  public View getScrollTarget() {
    // getFragment comes from BasePagerAdapter. If the current tab's fragment is missing or is not
    // a ContentViewProvider, the base activity's target is used.
    Fragment fragment = tabAdapter.getFragment(mViewPager.getCurrentItem());
    if (fragment != null && fragment instanceof ContentViewProvider) {
      return ((ContentViewProvider) fragment).getContentView();
    }
    return super.getScrollTarget();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // An empty nickname counts as logged out. The check runs on every resume, including a return
    // from another screen, and closes this screen after opening login.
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

  private class CourseTabAdapter extends BasePagerAdapter {
    /**
     * The order of this array defines the tabs. getCount returns its length, so getItem must
     * handle exactly positions 0 to 2. The shown titles differ from the MARK values sent; for
     * example, tab 0 shows "可报名课程" but its fragment gets "精品课程".
     */
    String[] titles = new String[]{"可报名课程", "我的课程", "全部课程"};

    private CourseTabAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles[position];
    }

    @Override
    public int getCount() {
      return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
      Bundle bundle;
      switch (position) {
        case 0:
          CourseListFragment fragment1 = new CourseListFragment();
          bundle = new Bundle();
          bundle.putString("MARK", "精品课程");
          fragment1.setArguments(bundle);
          return fragment1;
        case 1:
          CourseListFragment fragment2 = new CourseListFragment();
          bundle = new Bundle();
          bundle.putString("MARK", "我的课程");
          fragment2.setArguments(bundle);
          return fragment2;
        case 2:
          CourseListFragment fragment3 = new CourseListFragment();
          bundle = new Bundle();
          bundle.putString("MARK", "大师课程");
          fragment3.setArguments(bundle);
          return fragment3;
      }
      // Only reached for a position outside 0 to 2, which getCount never allows.
      return null;
    }
  }
}
