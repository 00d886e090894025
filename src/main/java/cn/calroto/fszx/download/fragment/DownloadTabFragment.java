/*
 * Hosts four download lists as ViewPager tabs and shares a downloaded video or template when an
 * EventBus DownloadEvent arrives. lazyLoad builds the pager; the inner adapter creates each child
 * fragment on first request and keeps it in a field of this class. Those fields let a page scroll
 * hide the selection bar of every child created so far. A share event first loads share data from
 * the network (video info or article detail), then passes its title, summary, image and link to
 * the host activity.
 */
package cn.calroto.fszx.download.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.common.base.BaseTabFragment;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.event.config.DownloadEvent;
import cn.calroto.fszx.live.activity.LiveActivity;
import cn.calroto.fszx.live.activity.VideoActivity;
import cn.calroto.fszx.model.ArticleDetailBean;
import cn.calroto.fszx.model.LiveEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadTabFragment extends BaseTabFragment  {
    private VideoDownloadFragment videoFragment;
    private TemplateDownloadFragment templateFragment;
    private SubscriptionDownloadFragment subscriptionFragment;
    private CourseDownloadFragment courseFragment;

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        setupViewPager();
    }

    @Override
    protected void setupViewPager() {
        super.setupViewPager();

        // With four pages and a limit of 3, every page is within reach of any current page, so
        // child fragments are kept once created rather than destroyed while swiping.
        mViewPager.setOffscreenPageLimit(3);

        if (getArguments() != null) {
            // Tab index from the "PAGE" argument, default 0. An index not below the adapter's page
            // count is ignored and the pager keeps its current page.
            int item = getArguments().getInt("PAGE", 0);
            if (mViewPager.getAdapter() != null && item < mViewPager.getAdapter().getCount()) {
                mViewPager.setCurrentItem(item);
            }
        }
    }

    /**
     * 菜单处理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        // Uses the child fragment manager, so the tab fragments belong to this fragment rather
        // than to the activity.
        return new DownloadPagerAdapter(getChildFragmentManager());
    }

    /**
     * 滑动时隐藏各子页面的选择栏
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // Runs on every scroll callback, so any open selection bar closes as soon as the user
        // starts swiping.
        refreshChildFragments();
    }

    /**
     * A null field means the adapter has never built that page, so there is no bar to hide.
     */
    private void refreshChildFragments() {
        if (videoFragment != null) {
            videoFragment.hideChooseBar();
        }
        if (templateFragment != null) {
            templateFragment.hideChooseBar();
        }
        if (subscriptionFragment != null) {
            subscriptionFragment.hideChooseBar();
        }
        if (courseFragment != null) {
            courseFragment.hideChooseBar();
        }
    }

    /**
     * 展示下载分享调用
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toShareMessageEvent(DownloadEvent event) {
        event.getId();
        String type = event.getType();
        // Only "Video" and "Template" start a share; any other type is ignored.
        switch (type) {
            case "Video":
                shareVideo(event.getId());
                break;
            case "Template":
                shareArticle(event.getId());
                break;
        }
    }

    private void shareVideo(int id) {
        // The id is sent as a string; once the video info is loaded, its share fields are
        // forwarded unchanged to shareContent.
        VideoActivity.loadVideoInfo(getActivity(), String.valueOf(id), null, lifecycleProvider, new LiveActivity.LoadCallback() {
            @Override
            public void onLoaded(String from, LiveEntity entity) {
                shareContent(entity.getShare_title(), entity.getShare_summary(), entity.getImage_url(), entity.getShare_url());
            }
        });
    }

    private void shareArticle(int id) {
        // The request is bound to lifecycleProvider, so the share runs only if the response comes
        // back while that lifecycle still permits it.
        ApiServiceFactory.defaultService().getArticleDetail(id)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The response is cast unchecked, so the call must yield an ObjBean whose
                        // data is an ArticleDetailBean.
                        onArticleLoaded((ObjBean<ArticleDetailBean>) o);
                    }

                    public void onArticleLoaded(ObjBean<ArticleDetailBean> entityObj) {
                        ArticleDetailBean entity = entityObj.getData();
                        shareContent(entity.getShare_title(), entity.getShare_summary(), entity.getImage_url(), entity.getShare_url());
                    }
                });
    }

    /**
     * The host activity must be a BaseActivity3; otherwise the cast throws ClassCastException.
     */
    private void shareContent(String title, String summary, String imageUrl, String url) {
        ((BaseActivity3)activity).shareMessage(title, summary, imageUrl, url, null);
    }

    /**
     * The titles array sets both the page count (4) and the tab labels, and its order must match
     * the cases in getItem.
     */
    class DownloadPagerAdapter extends BasePagerAdapter {

        String[] titles = new String[]{"直播回看", "我的模板", "专栏订阅", "法商课堂"};

        private DownloadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment is created once and cached so that refreshChildFragments can reach it
            // later; a position outside 0 to 3 returns null.
            switch (position) {
                case 0:
                    if (videoFragment == null) videoFragment = new VideoDownloadFragment();
                    return videoFragment;
                case 1:
                    if (templateFragment == null) templateFragment = new TemplateDownloadFragment();
                    return templateFragment;
                case 2:
                    if (subscriptionFragment == null) subscriptionFragment = new SubscriptionDownloadFragment();
                    return subscriptionFragment;
                case 3:
                    if (courseFragment == null) courseFragment = new CourseDownloadFragment();
                    return courseFragment;
            }

            return null;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            return titles[position];
        }
    }

}
