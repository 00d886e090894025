/*
 * Hosts the question-and-answer tab: a three-page pager of QAListFragment lists (all, followed,
 * mine), a sort popup, a search entry and a button for posting a question. The pager adapter
 * creates each page in getItem and stores it in one of three fields. applySortType and
 * getCurrentSortType pick among those fields using currentTabIndex, which onTabSelected keeps up
 * to date. lazyInit first runs initView, which registers for EventBus events and sets up the
 * pager, and then loads the hot search word; onDestroy unregisters. Incoming events can switch the
 * tab, and a StopQaAudioEvent is posted on every tab change and every press of the post button.
 */
package cn.calroto.fszx.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.QA.fragment.QAListFragment;
import cn.calroto.fszx.QA.util.CustomToast;
import cn.calroto.fszx.event.QaListScrollEvent;
import cn.calroto.fszx.event.StopQaAudioEvent;
import cn.calroto.fszx.event.state.QaTabRouteEvent;
import cn.calroto.fszx.login.StatusEvent;
import cn.calroto.fszx.common.base.BaseTabFragment;
import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.search.model.HotWordList;
import cn.calroto.fszx.search.util.SearchNavigator;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.EventBusUtil;
import cn.calroto.fszx.util.StatusBarUtil;
import cn.calroto.fszx.util.ViewAnimUtil;
import cn.calroto.fszx.util.ViewUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeQAFragment extends BaseTabFragment {

    /**
     * This and the next two fields are set only by HomeQAPagerAdapter.getItem and stay null until
     * the pager has created that page.
     */
    private QAListFragment allQAFragment;
    private QAListFragment followQAFragment;
    private QAListFragment myQAFragment;

    /**
     * Holds one of the adapter's index constants (0 all, 1 followed, 2 mine) and starts on the all
     * tab.
     */
    private int currentTabIndex = 0;

    @BindView(R.id.qa_iv) ImageView mQaIv;
    @BindView(R.id.qa_have_news) TextView mQaHaveNews;
    @BindView(R.id.ll_sort) LinearLayout mLLSort;
    @BindView(R.id.ll_search) LinearLayout ll_search;
    @BindView(R.id.iv_search) ImageView iv_search;
    @BindView(R.id.tv_search) TextView tv_search;

    @BindView(R.id.status_bar) View status_bar;

    /**
     * The last option picked in the popup (1 to 4); one field serves all tabs, and applySortType
     * pushes it to whichever page is current.
     */
    private int sortType;

    /**
     * Builds a new popup on each click, highlights the sort the current page is using, and lets
     * each option set sortType, apply it and dismiss the popup.
     */
    @OnClick(R.id.ll_sort)
    //排序
    public void onSortWindow() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.pop_query_sort, null, false);
        PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvSortHot = v.findViewById(R.id.tv_sort_hot);
        TextView tvLookNew = v.findViewById(R.id.tv_look_new);
        TextView tvLookAssign = v.findViewById(R.id.tv_look_assign);
        TextView tvLookHeight = v.findViewById(R.id.tv_look_height);

        // Dims the activity window while the popup is open; the dismiss listener below sets the
        // alpha back to 1.0.
        ViewUtil.setWindowAlpha(getActivity(), 0.7f);
        // getCurrentSortType returns 2 when the current page does not exist yet, so the second
        // option is highlighted then; any value outside 1 to 4 highlights nothing.
        switch (getCurrentSortType()) {
            case 1://热门精选
                tvSortHot.setTextColor(Color.parseColor("#FF8533"));
                break;
            case 2://最新发布
                tvLookNew.setTextColor(Color.parseColor("#FF8533"));
                break;
            case 3://指定问答
                tvLookAssign.setTextColor(Color.parseColor("#FF8533"));
                break;
            case 4://围观数高
                tvLookHeight.setTextColor(Color.parseColor("#FF8533"));
                break;
        }

        // Each option records analytics before changing sortType, then applies it and closes the
        // popup.
        tvSortHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              trackSortSelect("热门精选");
              sortType = 1;
              applySortType();
              popupWindow.dismiss();
            }
        });

        tvLookNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              trackSortSelect("最新发布");
              sortType = 2;
              applySortType();
              popupWindow.dismiss();
            }
        });

        tvLookAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackSortSelect("指定问答");
                sortType = 3;
                applySortType();
              popupWindow.dismiss();
            }
        });

        tvLookHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackSortSelect("围观数高低");
                sortType = 4;
                applySortType();
              popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        // A transparent background together with the focusable flag from the constructor lets a
        // touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Places the popup below mLLSort, shifted 120 px left and 22 px down from the sort bar's
        // bottom-left corner.
        popupWindow.showAsDropDown(mLLSort,-120,22);

        // Registering after show still works, because dismissal can only happen later through a
        // click or an outside touch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setWindowAlpha(getActivity(), 1.0f);
            }
        });
    }

    /**
     * The chosen sort is applied to the current tab's page; if that page has not been created yet,
     * an error toast is shown.
     */
    private void applySortType() {
        // Chooses the page for currentTabIndex: for example, 1 gives followQAFragment, 2 gives
        // myQAFragment and any other value falls back to allQAFragment.
        QAListFragment target = currentTabIndex == HomeQAPagerAdapter.FOLLOW_QA_INDEX ? followQAFragment
                : currentTabIndex == HomeQAPagerAdapter.MY_QA_INDEX ? myQAFragment : allQAFragment;
        if (target != null) {
            target.setSortType(sortType);
        } else {
            CustomToast.INSTANCE.showToast("排序错误");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_qa;
    }

    /**
     * Reads the sort from the current page itself rather than from the sortType field; for
     * example, on tab 2 with myQAFragment still null, the switch breaks and 2 is returned.
     */
    private int getCurrentSortType() {
        switch (currentTabIndex) {
            case HomeQAPagerAdapter.ALL_QA_INDEX:
                if (allQAFragment != null) {
                    return allQAFragment.getSortType();
                }
                break;
            case HomeQAPagerAdapter.FOLLOW_QA_INDEX:
                if (followQAFragment != null) {
                    return followQAFragment.getSortType();
                }
                break;
            case HomeQAPagerAdapter.MY_QA_INDEX:
                if (myQAFragment != null) {
                    return myQAFragment.getSortType();
                }
                break;
        }
        return 2;
    }

    @Override
    protected void lazyInit() {
        // The super call runs first, then initView, and only then is the hot word fetched, which
        // writes into tv_search.
        super.lazyInit();
        initView();
        loadHotSearchWord();

        StatusEvent.postFailure();

        // Posting to status_bar defers the padding until the view is attached and the pending
        // layout pass has run.
        status_bar.post(new Runnable() {
            @Override
            public void run() {
                StatusBarUtil.applyPadding(context, status_bar);
            }
        });
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        // The adapter is also stored in the inherited mAdapter, which onQAPageRoute uses to
        // bounds-check route indexes.
        return mAdapter=new HomeQAPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onTabSelected(int index) {
        super.onTabSelected(index);

        // Opening the mine tab hides the unread-news badge if it is showing.
        if (index == HomeQAPagerAdapter.MY_QA_INDEX) {
            if (mQaHaveNews.isShown()) {
                mQaHaveNews.setVisibility(View.GONE);
            }
        }
        // Stored before anything else can read it, so a sort chosen afterwards goes to this tab's
        // page.
        currentTabIndex = index;
        // The sort bar fades out over 300 ms on the all tab (index 0) and fades back in on the
        // other two.
        if (index!=0){
          ViewAnimUtil.showWithAnim(mLLSort,300L);
        }else {//全部  隐藏
          ViewAnimUtil.hideWithAnim(mLLSort,300L);
        }
        EventBus.getDefault().post(new StopQaAudioEvent());
        StatusEvent.postFailure();
        // Any index other than 0 or 1 is reported as the mine tab.
        Analytics.trackEvent(index == HomeQAPagerAdapter.ALL_QA_INDEX ? "问答-全部" :
                index == HomeQAPagerAdapter.FOLLOW_QA_INDEX ? "问答-关注" : "问答-我的");
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy(); the two must stay paired, or events may reach a
        // destroyed fragment.
        EventBusUtil.register(this);
        //保证3个fragment都能显示 不被销毁
        mViewPager.setOffscreenPageLimit(2);
        // The post button routes to onClick(View) in this class, which tells it apart by id.
        mQaIv.setOnClickListener(this);
        super.initView();
        mLLSort.setVisibility(View.VISIBLE);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("问答-搜索框");
              // The search screen is opened with type 2.
              SearchNavigator.openSearchByType(getActivity(),2);
            }
        });
    }

    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login check only runs while getUserVisibleHint() is true; when logged out, the unread-news badge is
        // hidden.
        if (!getUserVisibleHint()) return;
        if (!UserManager.isLoggedIn(getActivity())) {
            mQaHaveNews.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQAPageRoute(QaTabRouteEvent stateValue) {
        // Route events can arrive before lazyInit has built the adapter and pager; they are
        // dropped in that case.
        if (mAdapter == null || mViewPager == null) return;

        int index = stateValue.getValue();
        // Out-of-range values are ignored; for example, 3 or -1 leave the pager where it is,
        // because there are three pages.
        if (index >= 0 && index < mAdapter.getCount()) {
            mViewPager.setCurrentItem(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopEvent(QaListScrollEvent flag){
        onVisibilityChanged(flag.isFlag());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // qa_iv is the only id handled, so clicks from any other view do nothing here.
        if (viewId == R.id.qa_iv) {
            // 发布提问
            boolean loggedIn = UserManager.isLoggedIn(getActivity());
            if (loggedIn) {
                SimpleBackActivity.start(context, SimpleBackPage.QA_COMMIT, null);
            } else {
                Toast.makeText(getActivity(), "请先登录噢！", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), LoginVerifyCodeActivity.class);
                startActivity(intent);
            }
            // StopQaAudioEvent is posted whether or not the user is logged in.
            EventBus.getDefault().post(new StopQaAudioEvent());
        }
    }

    /**
     * Three fixed pages whose order matches the index constants; getCount comes from the titles
     * array, so adding a page needs a title, a constant and a getItem case.
     */
    private class HomeQAPagerAdapter extends BasePagerAdapter {

        private static final int ALL_QA_INDEX = 0;

        private static final int FOLLOW_QA_INDEX = 1;

        private static final int MY_QA_INDEX = 2;

        private String[] titles = {"全部", "关注", "我的"};


        private HomeQAPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call makes a new page and overwrites its field, so the field always refers to
            // the most recently created page for that position; the MARK argument tells the page
            // which list it shows.
            switch (position) {
                case ALL_QA_INDEX:
                  allQAFragment = new QAListFragment();
                    Bundle args1=new Bundle();
                    args1.putString("MARK","问答");
                    allQAFragment.setArguments(args1);
                    return allQAFragment;

                case FOLLOW_QA_INDEX:
                  followQAFragment = new QAListFragment();
                    Bundle args2=new Bundle();
                    args2.putString("MARK","关注");
                    followQAFragment.setArguments(args2);
                    return followQAFragment;

                case MY_QA_INDEX:
                  myQAFragment = new QAListFragment();
                    Bundle args3=new Bundle();
                    args3.putString("MARK","我的");
                    myQAFragment.setArguments(args3);
                    return myQAFragment;
            }
            // Positions outside 0 to 2 yield null.
            return null;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be 0 to 2, or the array access throws.
            return titles[position];
        }
    }

    public void loadHotSearchWord() {

        String type2="2";

        // The request is composed with bindLifecycle(lifecycleProvider) before it is subscribed,
        // and each result goes through onNext below.
        ApiServiceFactory.defaultService().getHotWords(type2)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The raw result is cast to ObjBean and passed on as ObjBean<HotWordList>
                        // without any type check.
                        showHotWord((ObjBean)o);
                    }

                    public void showHotWord(ObjBean<HotWordList> data) {
                        // When the response carries no data, both the hint and
                        // ConfigManager.hotWords keep their previous values.
                        if (data.getData()!=null){
                            String word=data.getData().default_word;
                            tv_search.setHint(word);
                            // Stores the whole list in the static ConfigManager.hotWords, not only
                            // the default word shown as the hint.
                            ConfigManager.hotWords=data.getData();
                        }
                    }
                });
    }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBusUtil.unregister(this);
  }
  private void trackSortSelect(String sort) {
    // Sends a one-entry map whose value is the label of the chosen sort option.
    HashMap<String, String> additional = new HashMap<>();
    additional.put("排序类型", sort);
    Analytics.track("问答-排序", additional);
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
  }
}
