/*
 * Hosts a four-tab pager of saved lists, each tab a CollectListFragment set up with a different
 * "TYPE" code. getItem creates each fragment on first use and caches it in a field, so the pager
 * gets the same instance back on every later request. The titles array sets both the tab labels
 * and the page count.
 */
package cn.calroto.fszx.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.common.base.BaseTabFragment;
import cn.calroto.fszx.study.fragment.CollectListFragment;

public class MineTabFragment extends BaseTabFragment {

    private CollectListFragment columnFragment;
    private CollectListFragment courseFragment;
    private CollectListFragment newsFragment;
    private CollectListFragment onlineFragment;

    @Override
    protected void initData() {
        super.initData();
        // The pager is configured only after the base class's data setup.
        initViewPager();
    }

    @Override
    protected void initViewPager() {
        super.initViewPager();
        // A limit of 3 on four pages keeps every page alive once it has been created.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        return new TabPagerAdapter(getChildFragmentManager());
    }

    class TabPagerAdapter extends
            BasePagerAdapter {
        /**
         * The order of these titles must match the cases in getItem, since both are indexed by
         * position.
         */
        String[] titles = {"专栏订阅", "我的课程", "法商在线", "资讯"};
        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position-to-TYPE mapping is 0→2, 1→4, 2→6 and 3→1. Each fragment is created once
            // and then reused from its field.
            switch (position) {
                case 0://专栏订阅
                    if (columnFragment == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("TYPE", 2);
                        columnFragment = new CollectListFragment();
                        columnFragment.setArguments(bundle);
                    }
                    return columnFragment;
                case 1://我的课程
                    if (onlineFragment == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("TYPE", 4);
                        onlineFragment = new CollectListFragment();
                        onlineFragment.setArguments(bundle);
                    }
                    return onlineFragment;
                case 2://法商在线
                    if (courseFragment == null) {
                        courseFragment = new CollectListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("TYPE", 6);
                        courseFragment.setArguments(bundle);
                    }
                    return courseFragment;
                case 3://资讯
                    if (newsFragment == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("TYPE", 1);
                        newsFragment = new CollectListFragment();
                        newsFragment.setArguments(bundle);
                    }
                    return newsFragment;
                default:
                    // Unreachable for valid positions, because getCount caps them at 0–3.
                    return null;
            }
        }

        @Override
        public int getCount() {
            // This is 4, one page per title.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
