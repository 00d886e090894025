/*
 * Shows four law-tool tabs in a view pager. Tab 0 is a GoingAbroadFragment that shows a link, and
 * tabs 1 to 3 are LawListFragment instances with "alisa" set to 10, 7 and 8. setupViews subscribes
 * to the global config and builds riskDiagnosisUrl from APIHost.host plus the option's risk
 * diagnosis path. The link reaches tab 0 in one of two ways: if the tab is created after the
 * config arrives, it is built with the URL; otherwise it starts with an empty string and receives
 * the URL later through loadLink.
 */
package cn.calroto.fszx.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.common.base.BaseTabFragment;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.common.network.api.callback.ConfigSubscriber;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.util.Analytics;

/**
 * 法律工具
 */
public class LawToolsTabFragment extends BaseTabFragment {
    String riskDiagnosisUrl = "";

    GoingAbroadFragment goingAbroadFragment;

    @Override
    protected void setupViews() {
        super.setupViews();

        // With four tabs, a limit of three keeps all of them alive, so goingAbroadFragment stays
        // the instance that later receives the link.
        mViewPager.setOffscreenPageLimit(3);// 缓存三个

        ConfigManager.getGlobalConfig().subscribe(new ConfigSubscriber<GlobalConfigBean>() {
            @Override
            public void onNext(GlobalConfigBean globalConfigBean) {
                String riskDiagnosisUrl = APIHost.host + globalConfigBean.getOption().getRisk_diagnosis();
                LawToolsTabFragment.this.riskDiagnosisUrl = riskDiagnosisUrl;
                // If the tab does not exist yet, the stored URL is passed to it when the adapter
                // creates it.
                if (goingAbroadFragment != null) {
                    goingAbroadFragment.loadLink(LawToolsTabFragment.this.riskDiagnosisUrl);
                }
            }
        });
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        return new LawToolsPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (position == 0) {
            // Only the first tab records an analytics event when selected.
            Analytics.trackEvent("进入法商模板");
        }
    }

    private class LawToolsPagerAdapter extends BasePagerAdapter {

        String[] titles = {"工具", "模板", "内参", "宝典"};

        private LawToolsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    // The tool tab is created once and reused, so the field and the config
                    // callback always refer to the same instance.
                    if (goingAbroadFragment == null) {
                        goingAbroadFragment = GoingAbroadFragment.newInstance(riskDiagnosisUrl);
                    }
                    return goingAbroadFragment;
                case 1:
                    bundle.putString("alisa", "10");
                    break;
                case 2:
                    bundle.putString("alisa", "7");
                    break;
                case 3:
                    bundle.putString("alisa", "8");
                    break;
            }
            // Positions 1 to 3 fall through to here with their category in the bundle.
            return LawListFragment.newInstance(bundle);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // Fixed at 4 to match the four titles that getPageTitle indexes.
            return 4;
        }
    }
}
