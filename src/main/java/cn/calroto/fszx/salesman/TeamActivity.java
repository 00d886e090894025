/*
 * Shows the current user's team as one or two tabs of TeamMemberFragment. onCreate sets the layout
 * and toolbar, binds views, then requests personal data. Only when that request delivers a result
 * do setupFragments build the fragment map and setupViewPager attach it, so the pager has no
 * adapter until then. The member tab is always present; the leader tab appears only for a real
 * team id.
 */
package cn.calroto.fszx.salesman;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.mine.api.GetPersonalDataBean;
import cn.calroto.fszx.ui.view.PagerSlidingTabStrip;

import java.util.HashMap;

public class TeamActivity extends BaseActivity3 {

    @BindView(R.id.tab_ly)
    PagerSlidingTabStrip tab_ly;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Keyed by tab title rather than position. The pager adapter maps position 0 to the member tab
     * and any other position to the leader tab, so HashMap ordering never matters.
     */
    HashMap<String, Fragment> fragments = new HashMap<>();
    /**
     * The tab titles double as the map keys.
     */
    String memberTabTitle = "我的团员";
    String leaderTabTitle = "我的团长";


    /**
     * 开启
     */
    public static void start(Context context) {
        // A null context makes the call a no-op instead of building an Intent.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TeamActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_layout);
        // The toolbar is looked up only after setContentView, because its view does not exist
        // before the layout is set.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolBar();

        // Views are bound before the request starts, since its result ends up touching viewPager,
        // tab_ly and tv_title.
        ButterKnife.bind(this);

        ApiServiceFactory.defaultService().getPersonalData().compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider)).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object object) {
                // The cast expects the service to emit an ObjBean.
                onTeamLoaded((ObjBean) object);
            }

            public void onTeamLoaded(ObjBean<GetPersonalDataBean> bean) {
                // A failed response or missing data falls back to null, which yields the member
                // tab alone.
                if (bean.isOK() && bean.getData() != null) {
                    setupFragments(bean.getData().getTeam_id());
                } else {
                    setupFragments(null);
                }
            }
        });
    }

    private void setupFragments(String id) {
        Bundle memberBundle = new Bundle();
        // The two tabs differ only in this flag: true for the member tab, false for the leader
        // tab.
        memberBundle.putBoolean("KEY_IS_LEADER", true);
        TeamMemberFragment memberFragment = new TeamMemberFragment();
        memberFragment.setArguments(memberBundle);
        fragments.put(memberTabTitle, memberFragment);
        // a team id of "0" means the user has no leader
        if (id != null && !id.equals("0")) {
            Bundle leaderBundle = new Bundle();
            leaderBundle.putBoolean("KEY_IS_LEADER", false);
            TeamMemberFragment leaderFragment = new TeamMemberFragment();
            leaderFragment.setArguments(leaderBundle);
            fragments.put(leaderTabTitle, leaderFragment);
        }

        // The adapter is set only after the map is filled, because getCount reads its size.
        setupViewPager();
    }

    private void setupViewPager() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // With one fragment the pager only asks for position 0. With two, position 1 maps
                // to the leader tab.
                return position == 0 ? fragments.get(memberTabTitle) : fragments.get(leaderTabTitle);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? memberTabTitle : leaderTabTitle;
            }
        });
        // A single tab hides the strip and shows the plain title instead. The strip is hooked to
        // the pager only when there are two tabs.
        if (fragments.size() == 1) {
            tv_title.setVisibility(View.VISIBLE);
            tab_ly.setVisibility(View.GONE);
        } else {
            tab_ly.setViewPager(viewPager);
            tab_ly.setShouldExpand(false);
            tab_ly.setTabPaddingLeftRight(10);
        }
    }

    @OnClick(R.id.title_back_rl)
    public void onBack() {
        // Reached through the generated binding when the back area in the title bar is clicked.
        onBackPressed();
    }
}
