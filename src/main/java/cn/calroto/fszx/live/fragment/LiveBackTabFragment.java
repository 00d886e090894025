/*
 * Shows replay videos as tabs in a view pager, one list per category. On lazy load it fetches the
 * categories, fills titles with each category's title, keeps the response in backData and only
 * then sets up the pager, because the page limit, the adapter's count, its titles and the id of
 * each new page all read those two fields. The adapter creates one VideoListFragment per page and
 * records it in fragmentsByTitle by title. A sort popup in the options menu sets sortType and
 * pushes it to every recorded list, and switching tabs pushes it to the newly selected list. Two
 * categories with the same title share one map key, so only the later fragment gets sort updates.
 */
package cn.calroto.fszx.live.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.common.base.BaseTabFragment;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.login.StatusEvent;
import cn.calroto.fszx.live.model.LiveBackBean;
import cn.calroto.fszx.search.util.SearchNavigator;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.ViewUtil;

import java.util.HashMap;

/**
 * 直播回看主界面
 */
public class LiveBackTabFragment extends BaseTabFragment {
    String[] titles;
    LiveBackBean backData;
    ImageView searchIcon;
    /**
     * Filled only by TabPagerAdapter.getItem, so a tab whose page has not been created yet has no
     * entry here.
     */
    HashMap<String, VideoListFragment> fragmentsByTitle = new HashMap<>();
    /**
     * Sort type chosen in the popup, 0 to 3, applied to the lists with setSortType.
     */
    private int sortType;
    private int selectedTab = 0;//选择的标签

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        // Also stores the adapter in the inherited mAdapter, which applyBackList reads after
        // setupViewPager.
        return mAdapter = new TabPagerAdapter(getChildFragmentManager());
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadTabs();
    }

    @Override
    protected void setupViewPager() {
        // Keeps every page alive so each list stays in fragmentsByTitle and keeps getting sort
        // changes: with 5 tabs the limit is 4, which covers all other pages from any position;
        // titles must already be set or this throws.
        mViewPager.setOffscreenPageLimit(titles.length - 1);
        super.setupViewPager();
    }

    @Override
    public void onTabSelected(int position) {
        //设置当前排序类型的于切换后的fragment
        VideoListFragment f = fragmentsByTitle.get(titles[position]);
        if (f != null) {
            f.setSortType(sortType);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("标签名称", titles[position]);
        Analytics.track("回看-标签", params);
        super.onTabSelected(position);
        // Posts the same StatusEvent.postFailure event that applyBackList posts after loading.
        StatusEvent.postFailure();
    }

    public void loadTabs() {
        ApiServiceFactory.defaultService().getLiveBackCategories()
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        LiveBackBean data = (LiveBackBean) obj;
                        applyBackList(data);
                    }

                    public void applyBackList(final LiveBackBean data) {
                        // If the response has no data, titles keeps its old value (possibly null);
                        // setupViewPager below runs only once titles is set.
                        if (data.getData() != null) {
                            titles = new String[data.getData().size()];
                            backData = data;
                            for (int i = 0; i < data.getData().size(); i++) {
                                // Each element of the list is cast to DataBean, and its title
                                // becomes the tab label at the same index used for backData in
                                // getItem.
                                titles[i] = ((LiveBackBean.DataBean) data.getData().get(i)).getTitle();
                            }
                        }
                        if (titles == null) {
                            StatusEvent.postFailure();
                            return;
                        }
                        setupViewPager();
                        StatusEvent.postFailure();
                        // When the adapter already holds a fragment for page 0, the current
                        // sortType is pushed to every recorded list.
                        if (mAdapter.getFragment(0) != null) {
                            refreshAllFragments();
                        }
                    }
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_live_back, menu);
        MenuItem action_sort = menu.findItem(R.id.action_sort);
        TextView sortView = new TextView(context);
        sortView.setText("排序");
        // A plain TextView with the label "排序" serves as the sort item's action view, and tapping
        // it opens the popup anchored to that view.
        MenuItemCompat.setActionView(action_sort, sortView);
        MenuItemCompat.getActionView(action_sort);
        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortMenu(v);
            }
        });
        MenuItem action_search = menu.findItem(R.id.action_search);
        MenuItemCompat.setActionView(action_search, R.layout.layout_action_view);
        searchIcon = (ImageView) MenuItemCompat.getActionView(action_search).findViewById(R.id.iv_action);
        searchIcon.setImageResource(R.drawable.ic_nav_review_search);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search with type 5.
                SearchNavigator.openSearchByType(getActivity(), 5);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * 排序按钮
     */
    public void showSortMenu(View v) {
        View viewParent = LayoutInflater.from(getActivity()).inflate(R.layout.layout_live_sort, null);
        // The last argument makes the popup focusable, so it takes focus away from the screen
        // while it is shown.
        final PopupWindow popupWindow = new PopupWindow(viewParent, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        final TextView tv_Default = (TextView) viewParent.findViewById(R.id.tv_default);
        final TextView tv_Click = (TextView) viewParent.findViewById(R.id.tv_click);
        final TextView tv_Latest = (TextView) viewParent.findViewById(R.id.tv_latest);
        final TextView tv_Faraway = (TextView) viewParent.findViewById(R.id.tv_faraway);
        final int color = ContextCompat.getColor(context, R.color.colorAccent);
        // Dims the host window to 70% while the popup is open; the dismiss listener below sets it
        // back to 1.0.
        ViewUtil.setWindowAlpha(getActivity(), 0.7f);
        //判断当前排序状态，设置相应字体颜色
        switch (getCurrentSortType()) {
            case 0:
                tv_Default.setTextColor(color);
                break;
            case 1:
                tv_Click.setTextColor(color);
                break;
            case 2:
                tv_Latest.setTextColor(color);
                break;
            case 3:
                tv_Faraway.setTextColor(color);
                break;
            default:
                break;
        }
        //添加点击事件监听
        tv_Default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新当前fragment
                popupWindow.dismiss();
                // The new value is pushed to every recorded list through refreshAllFragments, and
                // each of those lists then reloads itself in setSortType.
                sortType = 0;
                refreshAllFragments();
                Analytics.trackEventWithParams(new String[]{"回看-排序", "排序类型", "默认"});
            }
        });
        tv_Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                sortType = 1;
                refreshAllFragments();
                Analytics.trackEventWithParams(new String[]{"回看-排序", "排序类型", "阅读量"});
            }
        });
        tv_Latest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                sortType = 2;
                refreshAllFragments();
                Analytics.trackEventWithParams(new String[]{"回看-排序", "排序类型", "近到远"});
            }
        });
        tv_Faraway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                sortType = 3;
                refreshAllFragments();
                Analytics.trackEventWithParams(new String[]{"回看-排序", "排序类型", "远到近"});
            }
        });
        popupWindow.setTouchable(true);
        // A fully transparent background drawable; on older Android versions a PopupWindow needs a
        // background to close when touched outside.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Opens below the sort view, shifted 90 px left and 10 px down.
        popupWindow.showAsDropDown(v, -90, 10);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setWindowAlpha(getActivity(), 1.0f);
            }
        });
    }

    /**
     * 刷新所有的Fragment
     */
    private void refreshAllFragments() {
        // Before the categories load, titles is null and there is nothing to update.
        if (titles == null) return;
        for (int i = 0; i < titles.length; ++i) {
            VideoListFragment f = fragmentsByTitle.get(titles[i]);
            if (f != null) {
                f.setSortType(sortType);
            }
        }
    }

    /**
     * 获取当前排序类型
     */
    private int getCurrentSortType() {
        if (titles == null || titles.length == 0) {
            return 0;
        }
        // Falls back to 0 when the fragment for titles[selectedTab] has not been created.
        VideoListFragment f = fragmentsByTitle.get(titles[selectedTab]);
        return f != null ? f.getSortType() : 0;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    /**
     * 整体内容viewpager嵌套fragment
     */
    private class TabPagerAdapter extends BasePagerAdapter {

        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new list fragment for the page and replaces any earlier map entry
            // for that title.
            VideoListFragment f = new VideoListFragment();
            Bundle args = new Bundle();
            // The category id goes under "MARK", the key VideoListFragment reads in onCreate;
            // backData and titles share indexes because both come from the same response list.
            args.putString("MARK", ((LiveBackBean.DataBean) backData.getData().get(position)).getId());
            f.setArguments(args);
            fragmentsByTitle.put(titles[position], f);//为map添加fragment
            return fragmentsByTitle.get(titles[position]);
        }

        @Override
        public int getCount() {
            // The pager asks for the count only after setupViewPager, by which point titles is no
            // longer null.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_back;
    }
}
