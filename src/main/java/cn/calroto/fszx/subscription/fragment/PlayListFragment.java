/*
 * Lists the tracks of an AudioList passed in under the "OBJ" argument, highlights whichever item
 * the shared AudioPlayer reports as current, and starts playback from a tapped row. The list is
 * read in onCreate, the adapter is built from its type, and loadData fills the adapter straight
 * from that list with no request. The controller is fetched in onViewCreated and used by onStart,
 * the menu and clicks. A player listener, added in onStart and removed in onStop, keeps the
 * highlight in step with the player. The options menu flips the controller between forward and
 * reverse play order.
 */
package cn.calroto.fszx.subscription.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseListFragment2;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.subscription.adapter.PlayListAdapter;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.bean.AudioList;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayerListener;
import cn.calroto.fszx.event.config.SubscriptionDownloadEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayListFragment extends BaseListFragment2 {
    private AudioList audioList;
    private PlayItem currentAudio;
    private AudioPlayController audioPlayController;
    private PlayListAdapter playListAdapter;
    /**
     * Only onPlayItemChanged does anything; the other callbacks are empty, so progress, pause and
     * completion do not redraw the list.
     */
    private PlayerListener playerListener = new PlayerListener() {

        @Override
        public void onPlayItemChanged(PlayItem item) {
            // Stores the new item and redraws the rows so the highlight moves with the player.
            currentAudio = item;
            playListAdapter.setPlayItem(currentAudio);
            playListAdapter.refresh();
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onProgress(long currentPosition, long duration) {
        }

        @Override
        public void onPlay() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onCompletion() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            audioList = (AudioList) bundle.getSerializable("OBJ");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Added here and removed in onStop, so player callbacks arrive only while the fragment is
        // started.
        AudioPlayer.getInstance().addListener(playerListener);
        // Re-reads the current item because item changes made while the fragment was stopped were
        // not delivered. This needs the controller from onViewCreated and the adapter from
        // createAdapter to be set already.
        currentAudio = audioPlayController.getCurrentItem();
        playListAdapter.setPlayItem(currentAudio);
        playListAdapter.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        AudioPlayer.getInstance().removeListener(playerListener);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // Falls back to type 2 when no list was passed in the arguments.
        int type = 2;
        if (audioList != null) {
            type = audioList.getType();
        }
        playListAdapter = new PlayListAdapter(getActivity(), type);
        return playListAdapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        audioPlayController = AudioPlayer.getInstance().getController();
        // Paired with the unregister in onDestroyView, so each view lifetime registers once.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(SubscriptionDownloadEvent configHolder) {
        // Only events whose value is 2 redraw the rows; any other value is ignored.
        if (adapter != null && configHolder.getValue() == 2) {
            adapter.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData(boolean firstLoad) {
        requestData();
    }

    @Override
    protected void requestData() {
        // Pull-to-refresh is turned off because the rows come from the in-memory list, which is
        // added all at once.
        refreshLayout.setEnabled(false);
        adapter.addItems(audioList.getPlayList());
        adapter.setState(3);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (audioPlayController != null) {
            inflater.inflate(R.menu.menu_play_mode, menu);
            MenuItem playOrderItem = menu.findItem(R.id.action_play_order);
            playOrderItem.setTitle(audioPlayController.isForwardPlay() ? R.string.play_order :
                    R.string.play_reverse);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_play_order) {
            // Flips the direction, then invalidates the menu so onCreateOptionsMenu rebuilds it
            // with the matching title.
            audioPlayController.setForwardPlay(!audioPlayController.isForwardPlay());
            getActivity().supportInvalidateOptionsMenu();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Object item = adapter.getItem2(position);
        if (item != null && item instanceof PlayItem) {
            PlayItem playItem = (PlayItem) adapter.getItem2(position);
            // Marks the tapped item by its URI on the shared list, then passes the whole list to
            // the controller.
            audioList.setCurrentPlayUrl(playItem.getUri());
            if (audioPlayController != null) {
                audioPlayController.startPlay(audioList);
            }
        }
    }
}
