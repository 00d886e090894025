/*
 * Shows two tabs, rules and reward, each an ImageOnlyFragment that displays one drawable, inside
 * the ViewPager that BaseTabFragment provides. createAdapter supplies the pager adapter, and
 * setupViewPager sets how many pages stay alive offscreen.
 */
package cn.calroto.fszx.salesman;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.common.base.BaseTabFragment;
import cn.calroto.fszx.salesman.api.ImageBeam;

public class RankTabFragment extends BaseTabFragment {

    ImageOnlyFragment rulesFragment;
    ImageOnlyFragment rewardFragment;

    @Override
    protected void initViews() {
        super.initViews();
        setupViewPager();
    }

    @Override
    protected void setupViewPager() {
        super.setupViewPager();
        // With only two pages, a limit of 2 keeps both pages attached while either one is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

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
    protected BasePagerAdapter createAdapter() {
        return new RankPagerAdapter(getChildFragmentManager());
    }

    /**
     * getItem keeps each page in the outer fragment's fields, so repeated calls return the same
     * instance. Positions past 1 return null, but getCount returns 2, so only positions 0 and 1
     * are requested.
     */
    class RankPagerAdapter extends BasePagerAdapter {
        /**
         * Titles are matched by index to the getItem cases: 0 is rules and 1 is reward.
         */
        String[] titles = {"规则","奖励"};

        RankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (rulesFragment == null) {
                        rulesFragment = ImageOnlyFragment.newInstance(new ImageBeam(R.drawable.pic_rank_rules));
                    }
                    return rulesFragment;
                case 1:
                    if (rewardFragment == null) {
                        rewardFragment = ImageOnlyFragment.newInstance(new ImageBeam(R.drawable.pic_rank_reword));
                    }
                    return rewardFragment;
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
            return titles[position];
        }
    }
}
