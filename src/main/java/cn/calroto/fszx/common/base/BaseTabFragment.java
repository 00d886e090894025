/*
 * Tab page base built from chains of overridable hooks. On view creation initViews runs
 * setupToolbar, then initViews, initData and setupViews, which attaches the adapter; the first
 * lazy load runs lazyInit, onLazyLoad, onEnterTab and finally loadData; each page selection
 * reaches onTabSelected. A subclass can override any link in a chain to cut in at a different
 * depth.
 */
package cn.calroto.fszx.common.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;

/**
 * 顶部标签加ViewPager的Fragment基类；视图创建时建立分页，第一次可见时调用懒加载钩子
 */
public abstract class BaseTabFragment extends LazyFragment implements ViewPager.OnPageChangeListener {

    protected ViewPager mViewPager;
    protected PagerSlidingTabStrip mTabStrip;
    protected BasePagerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_tab;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        onViewCreated(savedInstanceState);
    }

    public void onViewCreated(Bundle savedInstanceState) {
        setupToolbar(savedInstanceState);
        initView();
    }

    public void setupToolbar(Bundle savedInstanceState) {
    }

    protected void initView() {
        initViews();
        initData();
        setupViews();
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void setupViews() {
        setupViewPager();
    }

    protected void initViewPager() {
        setupViewPager();
    }

    protected void initTabs() {
        setupViewPager();
    }

    /**
     * 创建适配器并关联标签栏；已关联时不重复设置
     */
    protected void setupViewPager() {
        // The adapter is created once and reused; a null result is retried on the next call.
        if (mAdapter == null) {
            mAdapter = createPagerAdapter();
        }
        // Returns early without a pager, when createAdapter gives null, or when this adapter is
        // already attached, so repeated calls through setupViews, initViewPager or initTabs add
        // the page-change listener only once.
        if (mViewPager == null || mAdapter == null || mViewPager.getAdapter() == mAdapter) {
            return;
        }
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        // The tab strip is optional and is linked only after the pager has its adapter.
        if (mTabStrip != null) {
            mTabStrip.setViewPager(mViewPager);
        }
    }

    protected BasePagerAdapter createPagerAdapter() {
        return createAdapter();
    }

    protected BasePagerAdapter createAdapter() {
        return null;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        lazyInit();
    }

    protected void lazyInit() {
        onLazyLoad();
    }

    protected void onLazyLoad() {
        onEnterTab();
    }

    protected void onEnterTab() {
        loadData();
    }

    protected void loadData() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        onTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void onTabSelected(int index) {
    }
}
