/*
 * Hosts two tabs in a locked view pager with a sliding tab strip. Position 0 shows
 * LiveVideoListFragment and every other position shows LiveBackTabFragment. launch() passes the
 * starting tab as KEY_INDEX. initViews then sets the adapter, attaches the strip and selects that
 * tab.
 */
package cn.calroto.fszx.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.live.fragment.LiveBackTabFragment;
import cn.calroto.fszx.live.fragment.LiveVideoListFragment;
import cn.calroto.fszx.ui.view.LockedViewPager;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;

/**
 * 直播/回看：0 直播列表，1 直播回看
 */
public class HomeMediaActivity extends BaseAudioActivity {
    @BindView(R.id.tabStripView)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.viewPager)
    LockedViewPager mViewPager;

    /**
     * index picks the starting tab; 0 and 1 match the two entries of the titles array.
     */
    public static void launch(Context context, int index) {
        Intent intent = new Intent(context, HomeMediaActivity.class);
        intent.putExtra("KEY_INDEX", index);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tabstrip_viewpager;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("直播/回看");
        mViewPager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager()));
        mTabStrip.setViewPager(mViewPager);
        // With no KEY_INDEX extra the first tab, index 0, is shown.
        mViewPager.setCurrentItem(getIntent().getIntExtra("KEY_INDEX", 0));
    }

    private class MediaPagerAdapter extends BasePagerAdapter {
        String[] titles = {"直播", "回看"};

        private MediaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 falls through to the replay tab; getCount keeps positions
            // to the two titles.
            if (position == 0) {
                return new LiveVideoListFragment();
            }
            return new LiveBackTabFragment();
        }

        @Override
        public int getCount() {
            // The tab count follows the titles array, so adding a tab means adding both a title
            // and a getItem branch.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
