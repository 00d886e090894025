/*
 * Hosts a tabbed pager of four child fragments under an optional title bar with a purchase-history
 * link. The pages are two StudyCenterFragmentV2 pages, a subscription list and a Q&A list. The
 * show-title flag travels from newInstance through the arguments into showTitle in onCreate.
 * initViews uses it to show or hide the status bar spacer and the top bar, then wires the pager to
 * the tab strip.
 */
package cn.calroto.fszx.home.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.QA.fragment.QAListFragment;
import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.study.fragment.StudyCenterFragmentV2;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;
import cn.calroto.fszx.util.StatusBarUtil;

/**
 * <p>
 * 已购首页，课程、订阅、问答
 *
 */
public class HomeBoughtFragment extends LazyFragment {
    @BindView(R.id.status_bar)
    View status_bar;
    @BindView(R.id.tv_page_title)
    TextView tv_page_title;
    @BindView(R.id.tab_view)
    PagerSlidingTabStrip tab_view;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_buy_record)
    TextView tv_buy_record;
    @BindView(R.id.cl_top)
    ConstraintLayout cl_top;
    /**
     * Stays true when the fragment has no arguments. If arguments exist but lack the key,
     * Bundle.getBoolean returns false.
     */
    boolean showTitle = true;

    StudyCenterFragmentV2 studyCenterFragment;
    QAListFragment qaFragment;

    public static HomeBoughtFragment newInstance(boolean isShowTitle) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_IS_SHOW_TITLE", isShowTitle);
        HomeBoughtFragment fragment = new HomeBoughtFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null)
            showTitle = bundle.getBoolean("KEY_IS_SHOW_TITLE");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Posting runs the height setting later on the view's message queue rather than inside
        // initViews.
        status_bar.post(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.setStatusBarHeight(context, status_bar);
            }
        });
        status_bar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        cl_top.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // A limit of 2 keeps pages up to two positions away from the current one alive. From tab
        // 0, tabs 1 and 2 stay loaded but tab 3 does not.
        viewpager.setOffscreenPageLimit(2);
        // The child fragment manager scopes the pages to this fragment rather than to the
        // activity.
        viewpager.setAdapter(new HomeBoughtTabAdapter(getChildFragmentManager()));
        tab_view.setViewPager(viewpager);

        tv_buy_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The purchase-history page opens only when requireLogin returns true.
                if (UserManager.requireLogin(context)) {
                    SimpleBackActivity.start(context, SimpleBackPage.BUY_HISTORY, null);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_bought_layout;
    }

    /**
     * The page count comes from the titles array, so getItem must cover positions 0 through 3, and
     * titles must grow with any new page.
     */
    class HomeBoughtTabAdapter extends BasePagerAdapter {
        String[] titles = new String[]{"", "", "", ""};

        HomeBoughtTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    Bundle courseBundle = new Bundle();
                    courseBundle.putInt("KEY_STUDY_TYPE", 0);
                    // Positions 0 and 1 differ only in KEY_STUDY_TYPE (0 or 1). Both assign
                    // studyCenterFragment, so the field holds whichever of the two pages the
                    // adapter created last.
                    studyCenterFragment = new StudyCenterFragmentV2();
                    studyCenterFragment.setArguments(courseBundle);
                    return studyCenterFragment;
                case 1:
                    Bundle seriesBundle = new Bundle();
                    seriesBundle.putInt("KEY_STUDY_TYPE", 1);
                    studyCenterFragment = new StudyCenterFragmentV2();
                    studyCenterFragment.setArguments(seriesBundle);
                    return studyCenterFragment;
                case 2:
                    return HomeBoughtSubscribeFragment.newInstance();
                case 3:
                    // qaFragment is overwritten each time the adapter creates this page.
                    qaFragment = new QAListFragment();
                    Bundle args = new Bundle();
                    args.putString("MARK", "");
                    qaFragment.setArguments(args);
                    return qaFragment;
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
