/*
 * Lists a subscription's audio items with a sort toggle and a download button, and plays the
 * tapped item through the shared AudioPlayer. A player listener registered between onResume and
 * onPause keeps AudiosAdapter told which item is playing; StatusEvent code 2 and each resume also
 * re-mark the current item. Tapping an item sets the current URI on audioList and starts that list
 * playing. The download button works in a SubscribedActivity host and, through the storage
 * permission request, hands every listed item to the download screen.
 */
package cn.calroto.fszx.subscription.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.PermissionsManager;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.event.config.SubscriptionDownloadEvent;
import cn.calroto.fszx.login.StatusEvent;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.study.hint.SubjectHintHelper;
import cn.calroto.fszx.subscription.activity.SubscribeDownloadActivity;
import cn.calroto.fszx.subscription.activity.SubscribedActivity;
import cn.calroto.fszx.subscription.adapter.AudiosAdapter;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.PlayerListenerAdapter;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayerListener;
import cn.calroto.fszx.ui.recyclerview.LinearDividerDecoration;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.SpHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudiosFragment extends BaseListFragment {

    @BindView(R.id.iv_sort)
    protected ImageView mIVSort;

    @BindView(R.id.tv_sort)
    protected TextView mTVSort;

    @BindView(R.id.tv_download)
    protected TextView mDownload;
    @BindView(R.id.rl_top)
    protected View mRLTop;
    /**
     * Set in onViewCreated and used in onResume, onScrollViewChangeEvent and onItemClick, so none
     * of these may run before the view exists.
     */
    private AudioPlayController playController;
    private AudiosAdapter adapter;

    /**
     * Redraws the list with the new playing item on every play-item change.
     */
    private PlayerListener playStateListener = new PlayerListenerAdapter() {
        @Override
        public void onPlayItemChanged(PlayItem PlayItem) {
            AudiosFragment.this.updatePlayingItem(PlayItem);
        }

    };

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        adapter = new AudiosAdapter(getActivity());
        // subscriptionId must be set before the adapter is created, because it is passed to the
        // adapter only here.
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
        playController = AudioPlayer.getInstance().getController();
        setRefreshEnabled(false);
        bindClickListeners();
        updateSortButton();
        refreshViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audios;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause. The current item is re-marked on each resume to
        // catch any change made while paused.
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
            // Only a download event with value 2 redraws the list, and only once listAdapter
            // exists.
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
        // Code 2 re-marks the currently playing item; other codes are ignored.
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
        // The top bar appears only after data has loaded. Inside a SubscribedActivity, the item
        // count is also passed to updateTabVisibility.
        mRLTop.setVisibility(View.VISIBLE);
        FragmentActivity activity = getActivity();
        if (activity instanceof SubscribedActivity) {
            ((SubscribedActivity) activity).updateTabVisibility(listAdapter.getDataCount());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_sort|| v.getId()==R.id.tv_sort) {
            // Flips ascending and records the choice in analytics and under sub_view_sort in the
            // mqc_private preferences. It then updates the button and reloads the data.
            ascending =! ascending;
            Analytics.trackEvent(ascending?"专栏-正序":"专栏-倒序");
            SpHelper.putBoolean(getActivity(),"mqc_private","sub_view_sort",ascending);
            updateSortButton();
            refreshData();
        } else  if (v.getId()==R.id.tv_download){
            // Without a logged-in user the click ends here.
            if (!UserManager.requireLogin(context)) {
                return;
            }
            if (category!=null){
                Analytics.trackEventWithParams(new String[]{"专栏-听音频-下载", "ID", subscriptionId, "标题", category.getName()});
            }
            FragmentActivity activity = getActivity();
            // Unlike AgencyFragment, downloads are offered only in a SubscribedActivity host.
            // There, startDownload runs from the callback passed with the storage permission type.
            if (activity instanceof SubscribedActivity) {
                Set<PermissionsManager.PermissionsType> types = new HashSet<>();
                types.add(PermissionsManager.PermissionsType.storage);
                ((SubscribedActivity) activity).requestPermissionsCustom(types, new Runnable() {
                    @Override
                    public void run() {
                        startDownload();
                    }
                });
            }
        }
    }

    private void startDownload() {
        // All listed items are handed on unfiltered. category must be non-null here, and getItems
        // must return an ArrayList for the cast to succeed.
        List<SubscriptionEntity> subscriptionEntities = (ArrayList<SubscriptionEntity>) listAdapter.getItems();
        category.setEntities(subscriptionEntities);
        SubscribeDownloadActivity.start(context,category);
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        SubscriptionEntity listEntity = (SubscriptionEntity) listAdapter.getItem(position);
        if (listEntity==null){
            return;
        }
        // Marks the tapped item's URI as the current one in audioList, then passes the whole list
        // to the player.
        audioList.setCurrentPlayUrl(listEntity.getUri());
        playController.startPlay(audioList);
        FragmentActivity activity = getActivity();
        // Only a BaseAudioActivity host expands its player sheet and attaches its scroll listener.
        if (activity instanceof BaseAudioActivity) {
            BaseAudioActivity audioActivity = (BaseAudioActivity) activity;
            audioActivity.expandSheet();
            audioActivity.attachScrollListener();
        }
        // subscriptionId must be a decimal integer string here, or parseInt throws
        // NumberFormatException and the red-dot reset is skipped.
        int categoryId = Integer.parseInt(subscriptionId);
        SubjectHintHelper.restoreRedDot(activity, categoryId);
    }
}
