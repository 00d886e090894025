/*
 * Hosts three tabs in a view pager: study centre, favourites and downloads. A header button
 * toggles edit mode on the favourites and downloads tabs. The pager adapter creates each child
 * fragment and stores it in an outer field. The click handler, the page handler and the EventBus
 * handlers reach the tabs through those fields, and each checks for null because a tab may not
 * exist yet. setupViews registers the fragment with EventBus, and StudyRefreshEvent and
 * LogoutEvent are then delivered on the main thread. Changing tabs resets edit mode on both list
 * tabs and the button label, and records an analytics event for the new tab.
 */
package cn.calroto.fszx.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.common.base.BaseTabFragment;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.login.LogoutEvent;
import cn.calroto.fszx.login.StatusEvent;
import cn.calroto.fszx.event.toggle.SubscriptionRedDotEvent;
import cn.calroto.fszx.event.toggle.StudyRefreshEvent;
import cn.calroto.fszx.study.fragment.MineCollectFragment;
import cn.calroto.fszx.study.fragment.MineDownloadFragment;
import cn.calroto.fszx.study.fragment.StudyCentreFragment;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.EventBusUtil;
import cn.calroto.fszx.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeStudyFragment extends BaseTabFragment {

	@BindView(R.id.tv_delete)
	TextView tv_delete;

	private MineCollectFragment collectFragment;
	private MineDownloadFragment downloadFragment;
	private StudyCentreFragment studyCentreFragment;

	@OnClick(R.id.tv_delete)
	public void onDeleteClick() {
		String text = "编辑";
		if (mViewPager.getCurrentItem() == 1) {
			if (collectFragment != null) {
				collectFragment.toggleEditMode();
			}
			if (collectFragment != null && !collectFragment.isEditMode()) {
				text = "编辑";
			} else {
				text = "完成";
			}
		} else if (mViewPager.getCurrentItem() == 2) {
			if (downloadFragment != null) {
				downloadFragment.toggleEditMode();
			}
			if (downloadFragment != null && !downloadFragment.isEditMode()) {
				text = "编辑";
			} else {
				text = "完成";
			}
		}
		tv_delete.setText(text);
	}

	@Override
	protected void setupViews() {
		EventBusUtil.register(this);
		super.setupViews();
		// Hides the button on the study tab, matching what onPageSelected does when that tab is
		// selected.
		if (mViewPager != null && mViewPager.getCurrentItem() == 0) {
			tv_delete.setVisibility(View.GONE);
		}
		if (mViewPager != null) {
			// With three tabs, a limit of two keeps every other tab alive from any position, so
			// the stored fragment fields keep pointing at live tabs.
			mViewPager.setOffscreenPageLimit(2);// 缓存两个
		}
		// without a network connection, open the downloads tab
		if (!NetworkUtils.isConnected(context) && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 2) {
			mViewPager.setCurrentItem(2);
		}
	}

	/**
	 * Left empty without calling super, so the base toolbar setup does not run for this fragment.
	 */
	@Override
	public void setupToolbar(Bundle savedInstanceState) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home_study;
	}

	@Override
	protected BasePagerAdapter createPagerAdapter() {
		// The adapter is stored in mAdapter as well as returned.
		mAdapter = new HomeStudyPagerAdapter(getChildFragmentManager());
		return mAdapter;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// Leaving any tab resets the label and turns off edit mode on both list tabs, so no tab
		// stays in edit mode unseen.
		tv_delete.setText("编辑");
		tv_delete.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		if (collectFragment != null) {
			collectFragment.setEditMode(false);
		}
		if (downloadFragment != null) {
			downloadFragment.setEditMode(false);
		}
		StatusEvent.postFailure();
		switch (position) {
			case 0://学习
				Analytics.trackEvent("学习-学习");
				break;
			case 1:
				Analytics.trackEvent("学习-收藏");
				break;
			case 2:
				Analytics.trackEvent("学习-下载");
				break;
		}
	}

	@Override
	protected void loadData() {
		super.loadData();
		// setupViews runs again after the base load, which reapplies EventBus registration, the
		// page limit and the offline jump to downloads.
		setupViews();
		StatusEvent.postFailure();
	}

	/**
	 * StudyRefreshEvent codes: 1 refreshes all three tabs, 2 to 4 refresh one tab each, 5 resets
	 * editing, 21/22 refresh the study centre, 31 to 34 reload one favourite type, and 103 jumps
	 * to downloads. Unknown codes do nothing.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPostStudyEvent(StudyRefreshEvent evt) {
		switch (evt.getIndex()) {
			case 1:
				if (this.studyCentreFragment != null) {
					studyCentreFragment.refreshAll();
				}
				if (this.collectFragment != null) {
					collectFragment.loadData();
				}
				if (this.downloadFragment != null) {
					downloadFragment.reloadData();
				}
				break;
			case 2:
				if (this.studyCentreFragment != null) {
					studyCentreFragment.refreshAll();
				}
				break;
			case 3:
				if (this.collectFragment != null) {
					collectFragment.loadData();
				}
				break;
			case 4:
				if (this.downloadFragment != null) {
					downloadFragment.reloadData();
				}
				break;
			case 5://重置编辑按钮、收藏与下载的编辑状态
				tv_delete.setText("编辑");
				if (this.collectFragment != null) {
					collectFragment.setEditMode(false);
				}
				if (this.downloadFragment != null) {
					downloadFragment.cancelEditMode();
				}
				break;
			case 21:
				if (this.studyCentreFragment != null) {
					studyCentreFragment.refreshStudy();
				}
				break;
			case 22:
				if (this.studyCentreFragment != null) {
					studyCentreFragment.refreshStudyState();
				}
				break;
			case 31:
				if (this.collectFragment != null) {
					collectFragment.loadSingleType(2);
				}
				break;
			case 32:
				if (this.collectFragment != null) {
					collectFragment.loadSingleType(4);
				}
				break;
			case 33:
				if (this.collectFragment != null) {
					collectFragment.loadSingleType(6);
				}
				break;
			case 34:
				if (this.collectFragment != null) {
					collectFragment.loadSingleType(1);
				}
				break;
			case 103://切换至下载
				if (mViewPager != null) {
					mViewPager.setCurrentItem(2);
				}
				break;

		}
	}

	/**
	 * Handles LogoutEvent. When no user is logged in, it posts a SubscriptionRedDotEvent with
	 * false.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(LogoutEvent evt) {
		if (!UserManager.isLoggedIn()) {
			SubscriptionRedDotEvent mToggleFlag = new SubscriptionRedDotEvent(false);
			EventBus.getDefault().post(mToggleFlag);
		}
	}

	/**
	 * getItem builds a new fragment on each call and overwrites the matching outer field, so the
	 * fields always point at the newest instance. A position outside 0 to 2 returns null, while
	 * getCount reports the three titles.
	 */
	class HomeStudyPagerAdapter extends BasePagerAdapter {

		String[] titles = {"学习", "收藏", "下载"};

		HomeStudyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					studyCentreFragment = new StudyCentreFragment();
					studyCentreFragment.setArguments(new Bundle());
					return studyCentreFragment;
				case 1:
					collectFragment = new MineCollectFragment();
					collectFragment.setArguments(new Bundle());
					return collectFragment;
				case 2:
					downloadFragment = new MineDownloadFragment();
					downloadFragment.setArguments(new Bundle());
					return downloadFragment;
			}
			return null;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

	}

}
