/*
 * Ranking screen: a ViewPager holds one MineRankFragment per tab, each given the MARK argument for
 * its position. A TabLayout takes its labels from the same positions.
 */
package cn.calroto.fszx.mine.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.mine.fragment.MineRankFragment;

/**
 * 排行榜：邀请榜（法商天使，按邀请人数）和积分榜
 */
public class MineTopActivity extends BaseActivity3 {

    /**
     * TITLES and MARKS are parallel: index 1 gives the tab "积分榜" and the MARK "Points". getCount
     * uses TITLES, so MARKS needs at least as many entries.
     */
    private static final String[] TITLES = {"邀请榜", "积分榜"};
    private static final String[] MARKS = {"Angel", "Points"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_top;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("排行榜");
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it has no fragment for that
                // position yet, so the arguments are set once per fragment.
                MineRankFragment fragment = new MineRankFragment();
                Bundle bundle = new Bundle();
                bundle.putString("MARK", MARKS[position]);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
