/*
 * Shows an audio course list passed in through the arguments instead of loading it over the
 * network, and plays an item when it is tapped. requestData puts that list into the adapter, turns
 * off pull-to-refresh and builds one playlist from the adapter items the first time. A tap points
 * that playlist at the item's URI and hands it to the shared player controller. While the fragment
 * is resumed, a player listener feeds the current play item into the adapter, and StatusEvent code
 * 2 does the same, so the list can reflect what is playing. A tap also logs an analytics event
 * and, inside a BaseAudioActivity, expands the player sheet.
 */
package cn.calroto.fszx.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.base.BaseListFragment2;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.manager.PlaylistFactory;
import cn.calroto.fszx.course.adapter.CourseSubscribeAdapter;
import cn.calroto.fszx.login.StatusEvent;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.PlayerListenerAdapter;
import cn.calroto.fszx.subscription.player.bean.AudioEntity;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayerListener;
import cn.calroto.fszx.subscription.player.inf.PlayItem2;
import cn.calroto.fszx.util.Analytics;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseSubscribeFragment extends BaseListFragment2 {
    /**
     * Typed reference to the adapter built in createAdapter, kept so that setPlayer can be called
     * on it.
     */
    private CourseSubscribeAdapter subscribeAdapter;
    //播放单
    private PlayItem2 playerInfo;
    /*专辑列表*/
    private ArrayList<AudioEntity> courseList;
    //播放器控制器
    private AudioPlayController audioController;
    private String title;

    //专题id
    private int courseId;

    private String url;
    private String coverUrl;

    /**
     * Added in onResume and removed in onPause, so play-item changes reach the list only while the
     * fragment is resumed.
     */
    private PlayerListener playerListener = new PlayerListenerAdapter() {
        @Override
        public void onPlayItemChanged(PlayItem item) {
            onPlayStateChanged(item);
        }
    };

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        subscribeAdapter = new CourseSubscribeAdapter(getActivity(), coverUrl);
        return subscribeAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("URL");
            coverUrl = getArguments().getString("COVER_URL");
            // ID defaults to -1 when absent, and that value then flows into the playlist and into
            // analytics.
            courseId = getArguments().getInt("ID", -1);
            // LIST must hold an ArrayList of AudioEntity. requestData adds it to the adapter
            // directly.
            courseList = (ArrayList<AudioEntity>) getArguments().getSerializable("LIST");
            title = getArguments().getString("TITLE");
        }
        FragmentActivity activity = getActivity();
        // Sets the host's init-on-create flag only when the host is a BaseAudioActivity.
        if (activity != null && activity instanceof BaseAudioActivity) {
            ((BaseAudioActivity) activity).setInitOnCreate(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller is fetched here so it is ready when onResume reads the current item from
        // it.
        audioController = AudioPlayer.getInstance().getController();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AudioPlayer.getInstance().addListener(playerListener);
        // Resyncs the list with whatever started playing while the fragment was paused, because
        // the listener was detached during that time.
        onPlayStateChanged(audioController.getCurrentItem());
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.getInstance().removeListener(playerListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollViewChangeEvent(StatusEvent event) {
        if (event == null) {
            return;
        }
        // Only code 2 triggers a resync; events with any other code are ignored.
        if (event.code == 2) {
            onPlayStateChanged(audioController.getCurrentItem());
        }
    }

    @Override
    protected void requestData() {
        // No request is made. The argument list is shown as is and refresh is disabled, because
        // there is nothing to reload.
        adapter.addItems(courseList);
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);

        // The playlist is built only on the first call, from the adapter's items, and later taps
        // reuse that same object.
        if (playerInfo == null) {
            //生成播放单
            playerInfo = PlaylistFactory.buildPlaylist((ArrayList<AudioEntity>) adapter.getItems(),
                    courseId, url, title);
        }
    }

    private void onPlayStateChanged(PlayItem playItem) {
        // A full notifyDataSetChanged rebinds every row, so each row can update its playing state.
        subscribeAdapter.setPlayer(playItem);
        subscribeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Object data = adapter.getItemAt(position);
        // Taps on positions that hold no AudioEntity do nothing.
        if (data == null || !(data instanceof AudioEntity)) {
            return;
        }
        AudioEntity bean = (AudioEntity) data;
        // Only the current URI changes. The same playlist, holding the whole course list, is
        // passed to startPlay with the tapped item selected.
        playerInfo.setCurrentPlayUrl(bean.getUri());
        audioController.startPlay(playerInfo);

        Analytics.trackCourseItem(String.valueOf(courseId),
                bean.getParentTitle(), String.valueOf(bean.getId()), bean.getSubTitle(),
                "课程-列表播放-播放（已购）");
        FragmentActivity activity = getActivity();
        // Expanding the sheet and attaching the scroll listener happen only when the host is a
        // BaseAudioActivity.
        if (activity instanceof BaseAudioActivity) {
            BaseAudioActivity audioActivity = (BaseAudioActivity) activity;
            audioActivity.expandSheet();
            audioActivity.attachScrollListener();
        }
    }
}
