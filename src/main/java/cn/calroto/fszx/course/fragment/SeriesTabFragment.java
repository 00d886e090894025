/*
 * Builds one tab per series course. On lazy load it fetches up to 100 series from page 1 of the
 * series list API. On a successful, non-empty response it swaps in a pager adapter whose pages are
 * SeriesDetailFragment instances keyed by series id. Until then, and after a failed or empty
 * response, the pager keeps an empty adapter. After the tabs are shown it calls
 * StatusEvent.postFailure.
 */
package cn.calroto.fszx.course.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.common.base.BaseTabFragment;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.bean.ObjListBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.login.StatusEvent;
import cn.calroto.fszx.model.IndexDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：系列课程分页
 */

public class SeriesTabFragment extends BaseTabFragment {


    @Override
    protected BasePagerAdapter createPagerAdapter() {
        // The empty list gives a pager with zero pages until showSeriesList replaces the adapter.
        return new SeriesPagerAdapter(getChildFragmentManager(), new ArrayList<>());
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadSeriesList();
    }


    private void loadSeriesList() {
        // Page 1 with size 100, so at most 100 series become tabs. The call is bound to the
        // fragment's lifecycle provider.
        ApiServiceFactory.defaultService().getSeriesList(1, 100)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<ObjListBean<IndexDataBean.SeriesCourseBean>>>() {
                    @Override
                    public void onNext(ObjBean<ObjListBean<IndexDataBean.SeriesCourseBean>> bean) {
                        // A failed response or an empty list returns early, so the empty pager and
                        // tab strip stay as they are.
                        if (!bean.isOK()) {
                            return;
                        }
                        List<IndexDataBean.SeriesCourseBean> list = bean.getData().getList();
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        showSeriesList(list);
                    }
                });
    }

    private void showSeriesList(List<IndexDataBean.SeriesCourseBean> list) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0);
        }
        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        mAdapter = new SeriesPagerAdapter(getChildFragmentManager(), list);
        mViewPager.setAdapter(mAdapter);
        mTabStrip.setViewPager(mViewPager);
        // With more than four series, the tabs stop stretching to fill the width and get a padding
        // of 20 on each side. Five or more titles therefore size to their text instead of sharing
        // the width equally.
        if (list.size() > 4) {
            mTabStrip.setShouldExpand(false);
            mTabStrip.setTabPaddingLeftRight(20);
        }
        StatusEvent.postFailure();
    }

    /**
     * Pages, titles and the page count all come from the list given at construction, indexed by
     * position.
     */
    class SeriesPagerAdapter extends BasePagerAdapter {
        List<IndexDataBean.SeriesCourseBean> seriesList;

        SeriesPagerAdapter(FragmentManager fragmentManager,
                           List<IndexDataBean.SeriesCourseBean> seriesList) {
            super(fragmentManager);
            this.seriesList = seriesList;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new SeriesDetailFragment built with the series id as a string; an id
            // of 12, for example, is passed as "12".
            return SeriesDetailFragment.newInstance(seriesList.get(position).getId() + "");
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return seriesList.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return seriesList.size();
        }
    }
}
