/*
 * Hosts a two-page pager that switches between a subscribed list and a recommended list, with two
 * text buttons acting as a second tab control beside the tab strip. A button click calls
 * updateTabs, which restyles both buttons and moves the pager. A swipe reaches updateTabs through
 * the page listener, which only restyles, so the buttons and the pager stay in step from either
 * side. The adapter field must be assigned before updateTabs does anything.
 */
package cn.calroto.fszx.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.subscription.fragment.RecommendListFragment;
import cn.calroto.fszx.subscription.fragment.SubscribedListFragment;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;

public class HomeBoughtSubscribeFragment extends LazyFragment {


    HomeBoughtSubscribeFragment.TabPagerAdapter  adapter;
    @BindView(R.id.tabstrip)
    PagerSlidingTabStrip tabstrip;
    @BindView(R.id.viewPager)
    ViewPager            viewPager;
    @BindView(R.id.ll_selection)
    LinearLayout         ll_selection;
    @BindView(R.id.tv_bought)
    TextView             tv_bought;
    @BindView(R.id.tv_all)
    TextView             tv_all;

    /**
     * Builds the fragment with an empty argument bundle, so getArguments() is non-null for this
     * instance.
     */
    public static HomeBoughtSubscribeFragment newInstance() {
        Bundle                   args = new Bundle();
        HomeBoughtSubscribeFragment home = new HomeBoughtSubscribeFragment();
        home.setArguments(args);
        return home;
    }

    /**
     * Listeners are attached before the adapter exists, which is why both the page callback and
     * updateTabs check adapter for null.
     */
    @Override
    public void initViews(Bundle bundle) {
        super.initViews(bundle);
        tv_all.setOnClickListener(view -> {
            // Passing false selects the second page (index 1) and true selects the first, so the
            // buttons map to pages by the order of titles in TabPagerAdapter.
            updateTabs(false,true);
        });
        tv_bought.setOnClickListener(view -> {
            updateTabs(true,true);
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (adapter==null){
                    return;
                }
                // Page 0 highlights tv_bought and any other page highlights tv_all; changePage is
                // false because the pager has already moved, so calling setCurrentItem again would
                // be redundant.
                updateTabs(i==0,false);
            }
        });
        // With only two pages, a limit of 2 keeps both child fragments alive, so switching does
        // not recreate either list.
        viewPager.setOffscreenPageLimit(2);
        adapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // The strip is attached after setAdapter so it can read the page count and titles from the
        // adapter.
        tabstrip.setViewPager(viewPager);
    }

    /**
     * For example, updateTabs(true, true) gives tv_bought the theme outline and orange text, greys
     * out tv_all, and then shows page 0.
     */
    private void updateTabs(boolean index,boolean changePage) {
        viewPager.getCurrentItem();
        if (adapter==null){
            return;
        }
        if (index){
            tv_bought.setBackgroundResource(R.drawable.shape_round_stroke_theme);
            tv_bought.setTextColor(Color.parseColor("#ffff7f46"));
            tv_all.setBackgroundResource(R.drawable.shape_round_stroke_gray);
            tv_all.setTextColor(Color.parseColor("#ff5b5b5b"));
        }else {
            tv_all.setBackgroundResource(R.drawable.shape_round_stroke_theme);
            tv_all.setTextColor(Color.parseColor("#ffff7f46"));
            tv_bought.setBackgroundResource(R.drawable.shape_round_stroke_gray);
            tv_bought.setTextColor(Color.parseColor("#ff5b5b5b"));
        }
        if (changePage){
            viewPager.setCurrentItem(index ? 0 : 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_bought_subscribe_layout;
    }

    /**
     * Page count comes from titles, so every title needs a matching case in getItem.
     */
    private class TabPagerAdapter extends BasePagerAdapter {

        String[] titles = new String[]{"已订", "推荐"};

        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A new fragment is created on each call; the recommended page is given "lock" set to
         * true, and the subscribed page gets an empty bundle.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    Fragment               f = new SubscribedListFragment();
                    Bundle                 b = new Bundle();
                    f.setArguments(b);
                    return f;
                case 1:
                    RecommendListFragment  f1 = new RecommendListFragment();
                    Bundle b1 = new Bundle();
                    b1.putBoolean("lock", true);
                    f1.setArguments(b1);
                    return f1;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, so position must be 0 or 1.
            return titles[position];
        }
    }
}
