/*
 * Shows one subscription's item list for an agency member, with a header of study and exercise
 * progress, a sort toggle and a download button. The AgencyAdapter is also told which audio is
 * playing. A player listener registered while resumed re-marks the playing item on each play-item
 * change, and the current item is re-marked on resume and on a StatusEvent with code 2.
 * refreshViews and onItemClick both call updateProgress, which turns the counts in
 * subscriptionList into whole-number percentages for the two progress circles. EventBus handlers
 * reload or redraw the list when exercise progress or downloads change.
 */
package cn.calroto.fszx.subscription.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.PermissionsManager;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.download.view.MineProgressCircleClassView;
import cn.calroto.fszx.event.config.SubscriptionDownloadEvent;
import cn.calroto.fszx.event.content.ExerciseProgressChangedEvent;
import cn.calroto.fszx.login.StatusEvent;
import cn.calroto.fszx.live.activity.VideoNewsActivity;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.subscription.activity.AgencyActivity;
import cn.calroto.fszx.subscription.activity.SubscribeDownloadActivity;
import cn.calroto.fszx.subscription.activity.SubscribedActivity;
import cn.calroto.fszx.subscription.adapter.AgencyAdapter;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.PlayerListenerAdapter;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayerListener;
import cn.calroto.fszx.ui.recyclerview.LinearDividerDecoration;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgencyFragment extends BaseListFragment {
    @BindView(R.id.progress_study_circle)
    MineProgressCircleClassView progress_study_circle;
    @BindView(R.id.progress_ques_circle)
    MineProgressCircleClassView progress_ques_circle;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_subscription)
    TextView tv_subscription;
    @BindView(R.id.ll_ques_progress)
    LinearLayout ll_ques_progress;
    @BindView(R.id.ll_study_progress)
    LinearLayout ll_study_progress;
    @BindView(R.id.iv_sort)
    protected ImageView mIVSort;

    @BindView(R.id.tv_sort)
    protected TextView mTVSort;

    @BindView(R.id.tv_download)
    protected TextView mDownload;
    @BindView(R.id.rl_top)
    protected View mRLTop;
    /**
     * Set in onViewCreated from the shared AudioPlayer, and read in onResume and
     * onScrollViewChangeEvent.
     */
    private AudioPlayController playController;
    /**
     * Kept with its concrete type so that setSubscriptionList and setPlayingAudio can be called on
     * it.
     */
    private AgencyAdapter adapter;

    /**
     * Redraws the list on every play-item change, so the playing row stays marked.
     */
    private PlayerListener playStateListener = new PlayerListenerAdapter() {
        @Override
        public void onPlayItemChanged(PlayItem PlayItem) {
            AgencyFragment.this.updatePlayingItem(PlayItem);
        }

    };

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        adapter = new AgencyAdapter(getActivity());
        // subscriptionId must already be set when the adapter is created, because it is passed to
        // the adapter only here.
        adapter.setSubscriptionId(subscriptionId);
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LinearDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before onResume, which reads playController straight away.
        playController = AudioPlayer.getInstance().getController();
        setRefreshEnabled(false);
        bindClickListeners();
        updateSortButton();
        refreshViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agency_layout;
    }

    @Override
    protected void refreshViews() {
        super.refreshViews();
        // adapter is null until createAdapter has run, so the list is handed over only once the
        // adapter exists.
        if (null!=adapter){
            adapter.setSubscriptionList(subscriptionList);
        }
        updateProgress();

    }

    /**
     * Sets the title and both progress circles from subscriptionList. A circle's row is hidden
     * when its total is 0, which also keeps the divisions below from dividing by zero.
     */
    private void updateProgress() {
        if (subscriptionList==null){
            return;
        }
        tv_title.setText(subscriptionList.getTitle());
        int question_total = subscriptionList.getContent_exercise_total();
        if (question_total>0){
            ll_ques_progress.setVisibility(View.VISIBLE);
            int question_count;
            // For admins the count is a total over all agency users, so it is divided by the user
            // count as well. For example, 30 done, 3 users and 20 exercises gives 30*100/3/20 =
            // 50. A user count of 0 gives 0.
            if (subscriptionList.getAgency_admin()==1){
                question_count=subscriptionList.getAgency_user_num()==0?0:subscriptionList.getAgency_exercise_count()*100/subscriptionList.getAgency_user_num()/subscriptionList.getContent_exercise_total();
            }else {
                // Integer division truncates, so 7 of 20 exercises done gives 7*100/20 = 35.
                question_count=subscriptionList.getContent_exercise_count()*100/subscriptionList.getContent_exercise_total();
            }
            progress_ques_circle.setProgress(question_count);
        }else {
            ll_ques_progress.setVisibility(View.GONE);
        }
        // Study progress follows the same rules using the content and study counts: 3 of 8 items
        // studied gives 300/8 = 37.
        if (subscriptionList.getContent_total()>0){
            int agency_study_count;
            if (subscriptionList.getAgency_admin()==1){
                agency_study_count=subscriptionList.getAgency_user_num()==0?0:subscriptionList.getAgency_study_count()*100/subscriptionList.getAgency_user_num()/subscriptionList.getContent_total();
            }else {
                agency_study_count=subscriptionList.getContent_study_count()*100/subscriptionList.getContent_total();
            }
            ll_study_progress.setVisibility(View.VISIBLE);
            progress_study_circle.setProgress(agency_study_count);
        }else {
            ll_study_progress.setVisibility(View.GONE);
        }
        // The subscription label is set only once category is available.
        if(category!=null){
            tv_subscription.setText(category.displaySubscribes());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshExercies(ExerciseProgressChangedEvent contentEight) {
        if (contentEight==null){
            return;
        }
        refreshData();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The listener is added here and removed in onPause, so the player updates the list only
        // while the fragment is resumed. The current item is re-marked to catch any change made
        // while paused.
        AudioPlayer.getInstance().addListener(playStateListener);
        updatePlayingItem(playController.getCurrentItem());
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.getInstance().removeListener(playStateListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(SubscriptionDownloadEvent holder){
        if(null!=listAdapter){
            if (holder.getValue()==2) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollViewChangeEvent(StatusEvent statusEvent){
        if(null==statusEvent){
            return;
        }
        // Code 2 re-marks the currently playing item; other codes do nothing.
        if(statusEvent.code==2){
            updatePlayingItem(playController.getCurrentItem());
        }
    }
    private void bindClickListeners() {
        mTVSort.setOnClickListener(this);
        mIVSort.setOnClickListener(this);
        mDownload.setOnClickListener(this);
    }

    private void updateSortButton() {
        // The label and the icon both follow ascending, so this runs at setup and again after each
        // toggle.
        mTVSort.setText(getString(ascending?R.string.order:R.string.reverse));
        mIVSort.setImageResource(ascending?R.drawable.ic_sort_reverse: R.drawable.ic_sort_order);
    }


    private void updatePlayingItem(PlayItem playItem) {
        adapter.setPlayingAudio(playItem);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDataLoaded(List<?> list) {
        super.onDataLoaded(list);
        // The top bar with the sort and download controls appears only once data has loaded.
        // Inside a SubscribedActivity, the item count is also passed to updateTabVisibility.
        mRLTop.setVisibility(View.VISIBLE);
        FragmentActivity activity = getActivity();
        if (activity instanceof SubscribedActivity) {
            ((SubscribedActivity) activity).updateTabVisibility(listAdapter.getDataCount());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tap on the sort icon or label flips ascending and records an analytics event. It
        // stores the new value under sub_view_sort in the mqc_private preferences, then updates
        // the button and reloads the data.
        if (v.getId() == R.id.iv_sort|| v.getId()==R.id.tv_sort) {
            ascending =! ascending;
            Analytics.trackEvent(ascending?"专栏-正序":"专栏-倒序");
            SpHelper.putBoolean(getActivity(),"mqc_private","sub_view_sort",ascending);
            updateSortButton();
            refreshData();
        } else  if (v.getId()==R.id.tv_download){
            // Download needs a logged-in user; otherwise the click ends here.
            if (!UserManager.requireLogin(context)) {
                return;
            }
            if (category!=null){
                Analytics.trackEventWithParams(new String[]{"专栏-听音频-下载", "ID", subscriptionId, "标题", category.getName()});
            }
            FragmentActivity activity = getActivity();
            // Download goes ahead only when the host is an AgencyActivity. There, startDownload
            // runs from the callback passed to requestPermissionsCustom along with the storage
            // permission type.
            if (activity instanceof AgencyActivity) {
                Set<PermissionsManager.PermissionsType> types = new HashSet<>();
                types.add(PermissionsManager.PermissionsType.storage);
                ((AgencyActivity) activity).requestPermissionsCustom(types, new Runnable() {
                    @Override
                    public void run() {
                        startDownload();
                    }
                });
            }
        }
    }

    private void startDownload() {
        // Only items with a media URL are handed to the download screen. Nothing happens while
        // category is null.
        if (category == null) {
            return;
        }
        // getItems must return an ArrayList of SubscriptionEntity, or this cast fails.
        List<SubscriptionEntity> subscriptionEntities = (ArrayList<SubscriptionEntity>)  listAdapter.getItems();
        ArrayList<SubscriptionEntity> subscriptionEntities1=new ArrayList<>();
        for(SubscriptionEntity item:subscriptionEntities){
            if (TextUtils.isEmpty(item.getMidiaUrl())) {
                continue;
            }
            subscriptionEntities1.add(item);
        }
        // The filtered list replaces the category's entities before the download screen opens with
        // that category. For example, if 7 of 10 items have a media URL, those 7 are passed.
        category.setEntities(subscriptionEntities1);
        SubscribeDownloadActivity.start(context,category);
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        SubscriptionEntity listEntity = (SubscriptionEntity)listAdapter.getItem(position);
        if(listEntity==null){
            return;
        }
        // An item counts toward the study total only the first time it is opened: it is marked
        // studied and content_study_count grows by one, so the circle moves without a reload. For
        // admins the circle uses the agency counts, so this increment changes only the non-admin
        // value.
        if (listEntity.getIs_study()!=1) {
            listEntity.setIs_study(1);
            subscriptionList.setContent_study_count(subscriptionList.getContent_study_count() + 1);
        }
        // StringUtils.toInt turns subscriptionId into the category id that is passed along with
        // the entity.
        VideoNewsActivity.startWithEntity(getActivity(), listEntity, StringUtils.toInt(subscriptionId));
        // Records that the item was viewed under a per-item key, for example CATEGORY_VIEW_42 for
        // id 42.
        SpHelper.putBoolean(context, "mqc_private", "CATEGORY_VIEW_" + listEntity.getId(), true);

        listEntity.addClickOnce();
        // Progress is recomputed and the list redrawn after the counters change, so the header and
        // the tapped row both show the new state.
        updateProgress();
        listAdapter.notifyDataSetChanged();
    }


}
