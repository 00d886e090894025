/*
 * Hosts two pages in a tab pager: the recommendation list and the subscribed list. In onCreate it
 * calls setInitOnCreate(true) on a BaseAudioActivity host. On entering the tab it builds the tabs,
 * logs an analytics event and posts StatusEvent.postFailure, and each page switch posts it again.
 */
package cn.calroto.fszx.subscription.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.common.base.BaseTabFragment;
import cn.calroto.fszx.login.StatusEvent;
import cn.calroto.fszx.util.Analytics;

public class SubscriptionTabFragment extends BaseTabFragment {

    @Override
    public void onViewCreated(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is used as the attached activity; the flag is set only when that activity is a
        // BaseAudioActivity and skipped for any other host.
        FragmentActivity attachedActivity = getActivity();
        if (attachedActivity instanceof BaseAudioActivity) {
            ((BaseAudioActivity) attachedActivity).setInitOnCreate(true);
        }
    }

    @Override
    protected void onEnterTab() {
        super.onEnterTab();
        // Tabs are built here, when the tab is entered, and not in onViewCreated, whose override
        // is empty.
        initTabs();
        Analytics.trackEvent("进入专栏");
        StatusEvent.postFailure();
    }

    @Override
    public void onPageSelected(int index) {
        super.onPageSelected(index);
        StatusEvent.postFailure();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected BasePagerAdapter createAdapter() {
        // The child fragment manager keeps the pages nested in this fragment's lifecycle.
        BasePagerAdapter pagerAdapter = new SubscriptionPagerAdapter(getChildFragmentManager());
        return pagerAdapter;
    }

    private class SubscriptionPagerAdapter extends BasePagerAdapter {

        /**
         * This array sets both the page count and the titles, so its order must match the
         * positions in createItem.
         */
        String[] titles = {"推荐", "已订"};

        private SubscriptionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment createItem(int position) {
            Fragment fragment;
            // Only positions 0 and 1 yield a page, and any other position returns null; getCount
            // allows only these two.
            switch (position) {
                case 0:
                    fragment = new RecommendListFragment();
                    // An empty Bundle is set so that getArguments in the page is not null.
                    fragment.setArguments(new Bundle());
                    return fragment;
                case 1:
                    fragment = new SubscribedListFragment();
                    fragment.setArguments(new Bundle());
                    return fragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
