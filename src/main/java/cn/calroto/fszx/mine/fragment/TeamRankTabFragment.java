/*
 * Hosts two SalesmanRankFragment tabs in a view pager set up on lazy load: daily (TYPE 1) and
 * total (TYPE 2). It listens on the default event bus for TeamPosterBean events and shows the team
 * poster dialog for each one. Each tab fragment is created once and kept in a field, so getItem
 * returns the same instance on later calls.
 */
package cn.calroto.fszx.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.common.base.BaseTabFragment;
import cn.calroto.fszx.salesman.api.TeamPosterBean;
import cn.calroto.fszx.ui.dialog.SalesTeamPosterFragment;

import org.greenrobot.eventbus.ThreadMode;

public class TeamRankTabFragment extends BaseTabFragment {
    SalesmanRankFragment totalFragment, dailyFragment;

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The register check makes repeated lazy loads harmless; onDestroy() unregisters with the same
        // guard.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setupViewPager();
    }

    /**
     * Runs on the main thread because it shows a dialog through the fragment manager.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void showPost(TeamPosterBean bean) {
        SalesTeamPosterFragment.show(getFragmentManager(), bean);
    }

    @Override
    protected void setupViewPager() {
        super.setupViewPager();
        // A limit of 2 keeps both tabs alive while swiping between them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
    }

    @Override
    public void onDestroy() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        // Uses the child fragment manager, so the tab fragments belong to this fragment.
        return new RankPagerAdapter(getChildFragmentManager());
    }


    class RankPagerAdapter extends BasePagerAdapter {
        /**
         * The title order matches getItem: position 0 is daily and position 1 is total.
         */
        String[] titles = {
                "每日勤学榜",
                "状元总榜"
        };

        RankPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Created on first request with TYPE 1 and reused afterwards.
                    if (dailyFragment == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("TYPE", 1);
                        dailyFragment = new SalesmanRankFragment();
                        dailyFragment.setArguments(bundle);
                    }
                    return dailyFragment;
                case 1:
                    // Created on first request with TYPE 2 and reused afterwards.
                    if (totalFragment == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("TYPE", 2);
                        totalFragment = new SalesmanRankFragment();
                        totalFragment.setArguments(bundle);
                    }
                    return totalFragment;
            }
            // getCount returns 2, so positions outside 0 and 1 are not asked for.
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
