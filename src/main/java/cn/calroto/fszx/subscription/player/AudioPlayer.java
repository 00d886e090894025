/*
 * Keeps one shared audio player state on top of the application-wide PlayerControl: the current
 * play list, the URL being played, its status, position and duration, and a set of PlayerListener
 * callbacks. Callers drive it through the AudioPlayController returned by getController. Requests
 * go through playUrl and play, which resolve a downloaded file path, read the saved position off
 * the main thread and then ask PlayerControl to prepare. The player reports back through the
 * MediaEventListener registered in initialize, whose callbacks update playStatus, notify
 * listeners, refresh the notification, save progress and upload study time. initialize must run
 * before playback because it is what assigns context, and the nested SleepTimer holds static sleep
 * state that advance and getRemainingMillis read.
 */
package cn.calroto.fszx.subscription.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.manager.PlayNotificationManager;
import cn.calroto.fszx.common.media.background.PlayRecordManager;
import cn.calroto.fszx.common.media.background.control.MediaEventListener;
import cn.calroto.fszx.common.media.background.control.PlayerControl;
import cn.calroto.fszx.course.api.TopicSubmitter;
import cn.calroto.fszx.download.LessonDownloadQuery;
import cn.calroto.fszx.download.SubscriptionDownloadState;
import cn.calroto.fszx.download.bean.PlayDownloadInf;
import cn.calroto.fszx.login.LoginEvent;
import cn.calroto.fszx.model.PlayTimeTrackInfo;
import cn.calroto.fszx.subscription.player.bean.AudioEntity;
import cn.calroto.fszx.subscription.player.bean.AudioList;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController.PlayMode;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController.PlayStatus;
import cn.calroto.fszx.subscription.player.inf.CategorizedPlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayItem2;
import cn.calroto.fszx.subscription.player.inf.PlayerListener;
import cn.calroto.fszx.util.BitmapUtils;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.NetworkUtils;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.UrlUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 文件名：AudioPlayer
 * <p>
 * 描述：音频播放器
 */
public class AudioPlayer {
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static AudioPlayer instance;
    /**
     * Passed as the source argument to the PlayerControl calls that take one, and returned from
     * getPlayerType.
     */
    private final int sourceType = 2;
    /**
     * List being played; replaced by setPlayList, setAudioList or reset, and its current URL is
     * moved by setCurrentUrl only when the new URL is one of its items.
     */
    private PlayItem2<PlayItem> currentList;
    /**
     * URL of the item last prepared; play sets it only after the saved position has been read, and
     * findItem looks it up in currentList for notifications and tracking.
     */
    private String currentUrl;
    /**
     * Changed by media callbacks and finishPlay, not by play requests, so it keeps its old value
     * until onPreparing or onStarted arrives.
     */
    private AudioPlayController.PlayStatus playStatus;
    private long position;
    /**
     * A set, so a listener added twice is notified once; null entries are dropped by
     * forEachListener.
     */
    private Set<PlayerListener> listeners;
    private long duration;
    /**
     * List stored by cachePlayList; setPlayList swaps it in when asked to play a single item that
     * it contains.
     */
    private PlayItem2<PlayItem> cachedList;
    Context context;
    /**
     * Read only by advance on completion, where singleCycle replays the same URL.
     */
    AudioPlayController.PlayMode playMode = AudioPlayController.PlayMode.originOrder;
    /**
     * Kept here so getSpeed can answer without PlayerControl.
     */
    float playbackSpeed = 1.0f;


    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a player.
     */
    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null)
                    instance = new AudioPlayer();
            }
        }
        return instance;
    }

    /**
     * Status starts at IDIE, so the private isPlaying reports false until onStarted.
     */
    public AudioPlayer() {
        listeners = new HashSet<>();
        playStatus = AudioPlayController.PlayStatus.IDIE;
    }

    /**
     * Only place context is assigned, so play's network check and cover loading depend on
     * initialize having run.
     */
    private void registerMediaListener() {
        context = MyApplication.getContext();
        MyApplication.setMediaEventListener(mediaListener);
    }

    /**
     * Clears state before registering, so re-initialising starts with no list or URL while the
     * listener takes over media events.
     */
    public static void initialize() {
        getInstance().reset();
        getInstance().registerMediaListener();
    }

    /**
     * After this findItem returns null, so notifications, tracking and next/previous see no list;
     * listeners, playMode and speed are kept.
     */
    public void reset() {
        clearMediaSession();
        cachedList = null;
        currentList = null;
        currentUrl = null;
        duration = 0;
        position = 0;
    }

    public boolean isPlayListEmpty() {
        return playController == null || currentList == null;
    }

    /**
     * Public control API over this player's fields; its methods read or write those fields or
     * forward to PlayerControl, SleepTimer or the private helpers below.
     */
    private AudioPlayController playController = new AudioPlayController() {
        @Override
        public boolean isForwardPlay() {
            return forwardPlay;
        }

        // A null list is ignored and the previous cache stays.
        @Override
        public void cachePlayList(PlayItem2 topicList) {
            if (topicList == null) return;
            cachedList = topicList.cloneAction();
        }

        @Override
        public void applyPlayMode() {
            if (MyApplication.getPlayerControl() != null) {
                MyApplication.getPlayerControl().setPlayMode(sourceType);
            }
        }

        // Answers from PlayerControl rather than playStatus, so it can differ from getPlayStatus
        // until the matching callback arrives.
        @Override
        public boolean isPlaying() {
            return MyApplication.getPlayerControl().isPlaying();
        }

        @Override
        public boolean isPrepared() {
            return MyApplication.getPlayerControl().isPrepared();
        }

        @Override
        public void setPlayMode(PlayMode playMode) {
            AudioPlayer.this.playMode = playMode;
        }

        @Override
        public AudioPlayController.PlayMode getPlayMode() {
            return AudioPlayer.this.playMode;
        }

        // The speed is stored even with no PlayerControl, then the change event is posted.
        @Override
        public void setSpeed(float speed) {
            AudioPlayer.this.playbackSpeed = speed;
            if (MyApplication.getPlayerControl() != null) {
                MyApplication.getPlayerControl().setSpeed(speed);
            }
            postPlayChangedEvent();
        }

        @Override
        public float getSpeed() {
            return AudioPlayer.this.playbackSpeed;
        }

        // See SleepTimer.getRemainingMillis for the -1 case.
        @Override
        public long getSleepRemaining() {
            return SleepTimer.getRemainingMillis();
        }

        @Override
        public void setSleepMode(int mode) {
            SleepTimer.setSleepMode(mode);
        }

        @Override
        public int getSleepMode() {
            return SleepTimer.sleepMode;
        }

        // Chooses how to start. No current list: install it. Equal list with the same current URL:
        // replay only if not already playing, so tapping the playing item does not restart it.
        // Equal list, different URL: play that URL, which must be in currentList. Otherwise
        // install the new list. In every case the list is then saved.
        @Override
        public void startPlay(PlayItem2 topicList) {
            if (topicList == null) return;
            if (currentList == null) {
                setPlayList(topicList);
            } else if (currentList.equals(topicList)) {
                if (TextUtils.equals(currentList.getCurrentPlayUrl(), topicList.getCurrentPlayUrl())) {
                    if (playStatus != PlayStatus.playing) playUrl(topicList.getCurrentPlayUrl());
                } else {
                    playUrl(topicList.getCurrentPlayUrl());
                }
            } else {
                setPlayList(topicList);
            }

            syncPlayList();
        }

        // Restarts currentUrl through play, which prepares from the saved position; does nothing
        // with no URL or while already playing.
        @Override
        public void resume() {
            if (TextUtils.isEmpty(currentUrl)) {
                return;
            }
            if (playStatus != PlayStatus.playing) {
                playUrl(currentUrl);
            }
        }

        @Override
        public void pause() {
            updateMediaSession();
        }

        // advance(false) is a manual step, so singleCycle and stop-after-track are skipped and it
        // moves to the neighbouring item if there is one.
        @Override
        public boolean next() {
            boolean success = advance(false);
            if (!success) {
                ToastUtil.show("没有下一首了");
            }
            return success;
        }

        // Steps the opposite way to next; see playPrevious.
        @Override
        public boolean previous() {
            boolean success = playPrevious();
            if (!success) {
                ToastUtil.show("没有上一首了");
            }
            return success;
        }

        @Override
        public void seekTo(long progress) {
            seekMedia(progress);
        }

        // Null when there is no list or the URL is not in it.
        @Override
        public PlayItem getCurrentItem() {
            return findItem(currentUrl);
        }

        @Override
        public PlayItem2 getPlayList() {
            if (currentList == null) return null;
            return currentList.cloneAction();
        }

        @Override
        public PlayStatus getPlayStatus() {
            return playStatus;
        }

        @Override
        public long getPosition() {
            return position;
        }

        @Override
        public long getDuration() {
            return duration;
        }

        // Swaps which way next and previous walk the list.
        @Override
        public void setForwardPlay(boolean forward) {
            forwardPlay = forward;
        }
    };
    /**
     * Set by playAdjacent just before starting a neighbouring item and cleared in onStarted; while
     * set, onPaused skips the pause notification so a track hand-over does not appear as a pause.
     */
    boolean switchingTrack;

    /**
     * False by default, which makes next move to index + 1 and previous to index - 1.
     */
    boolean forwardPlay;

    /**
     * Called after every startPlay; the cast needs currentList to be an AudioList and throws
     * ClassCastException otherwise.
     */
    private void syncPlayList() {
        if (currentList != null) {
            PlayRecordManager.savePlayList((AudioList) currentList);
        }
    }

    /**
     * When item is a one-entry list whose URL is in cachedList, cachedList itself becomes current,
     * so next and previous walk the whole cached list; e.g. after caching 20 items, starting one
     * of them leaves a 20-item list. Otherwise the list's cloneAction() is kept. Playback then
     * uses item's current URL, which playUrl finds in the new currentList.
     */
    private void setPlayList(PlayItem2<PlayItem> item) {
        if (isInCachedList(item)) {
            currentList = cachedList;
        } else {
            currentList = item.cloneAction();
        }
        playUrl(item.getCurrentPlayUrl()); //播放
    }

    /**
     * Only lists with exactly one entry qualify; an empty list or one with two or more entries
     * returns false even if its URLs are cached.
     */
    private boolean isInCachedList(PlayItem2<PlayItem> item) {
        if (item == null || cachedList == null)
            return false;
        if (item.getPlayList().size() != 1)
            return false;
        return indexOfUrl(cachedList.getPlayList(), item.getCurrentPlayUrl()) != -1;
    }

    private void finishPlay() {
        playStatus = PlayStatus.finish;
        notifyStateChanged(PlayerState.finish);
    }

    private MediaEventListener mediaListener = new MediaEventListener() {
        @Override
        public void onStarted() {
            switchingTrack = false;
            playStatus = PlayStatus.playing;
            notifyStateChanged(PlayerState.playing);

            PlayItem item = findItem(currentUrl);
            notifyMetaChanged(item);
            showNotification(item, true);
        }

        @Override
        public void onPreparing() {
            notifyStateChanged(PlayerState.preparing);
            playStatus = PlayStatus.preparing;
        }

        @Override
        public void onPaused() {
            playStatus = PlayStatus.pausing;
            if (!switchingTrack) {
                notifyStateChanged(PlayerState.pausing);
                updateNotification();
            }
            PlayTimeTrackInfo.uploadStudyTime2020(buildPlayTrackInfo());
        }

        @Override
        public void onCompletion() {
            boolean hasNext = advance(true);
            if (!hasNext) {
                finishPlay();
                updateNotification();
            }
            PlayTimeTrackInfo.uploadStudyTime2020(buildPlayTrackInfo());
        }

        @Override
        public void onPlayRequested() {
            if (TextUtils.isEmpty(currentUrl)) return;
            if (playStatus != PlayStatus.playing) {
                playUrl(currentUrl);
            }

            if (SleepTimer.isStopAfterTrack()) { //如果是定时停止, 更新定时器
                postPlayChangedEvent();
            }
        }

        @Override
        public void onError(String msg, int error) {
            updateNotification();
        }

        @Override
        public void onStopped() {
            playStatus = PlayStatus.pausing;
            notifyStateChanged(PlayerState.pausing);
            updateNotification();
            PlayTimeTrackInfo.uploadStudyTime2020(buildPlayTrackInfo());
        }

        @Override
        public void onProgressUpdate(final long position, final long duration) {
            onProgress(position, duration);
        }

        @Override
        public int getPlayerType() {
            return sourceType;
        }
    };


    /**
     * Shows the current item as not playing; used after pause, stop, error and end of list.
     */
    private void updateNotification() {
        PlayItem item = findItem(currentUrl);
        showNotification(item, false);
    }

    /**
     * Nothing is shown for a null item. The cover loads asynchronously, and the callback checks
     * currentList again because reset may have cleared it meanwhile; title and subtitle come from
     * item as captured when the call was made.
     */
    private void showNotification(final PlayItem item, final boolean playing) {
        if (item == null) return;

        BitmapUtils.loadImage(context, getCoverUrl(), new BitmapUtils.Callback2() {
            @Override
            public void onLoaded(Bitmap cover) {
                if (currentList == null) {
                    return;
                }

                PlayNotificationManager.PlayInfo playInfo = new PlayNotificationManager.PlayInfo();
                playInfo.title = item.getTitle();
                playInfo.subtitle = item.getSubTitle();
                playInfo.cover = cover;
                playInfo.playing = playing;
                MyApplication.showPlayNotification(playInfo);
            }
        });
    }

    /**
     * For list type 16 an AudioEntity item's own cover is used; any other item or list type uses
     * the list's cover.
     */
    private String getCoverUrl() {
        if (currentList == null) return null;
        if (currentList.getType() == 16) {
            PlayItem item = findItem(currentUrl);
            if (item instanceof AudioEntity) {
                return ((AudioEntity) item).getCoverImg();
            }

            return currentList.getCoverImg();
        } else {
            return currentList.getCoverImg();
        }
    }

    /**
     * Listeners receive the values before the fields change, so getPosition inside onProgress
     * still returns the previous value; every update is also saved against currentUrl.
     */
    private void onProgress(final long position, final long duration) {
        forEachListener(new ListenerAction() {
            @Override
            public void accept(PlayerListener listener) {
                listener.onProgress(position, duration);
            }
        });
        AudioPlayer.this.position = position;
        AudioPlayer.this.duration = duration;

        PlayRecordManager.saveRecord(currentUrl, position, duration);
    }

    /**
     * Only URLs found in currentList can be played; any other URL is ignored without notice.
     */
    private void playUrl(String url) {
        PlayItem item = findItem(url);
        if (item == null) return;

        play(item);
    }

    private void updateMediaSession() {
        PlayerControl pc = MyApplication.getPlayerControl();
        if (pc != null) {
            pc.setStreamType(sourceType);
        }
    }

    private void clearMediaSession() {
        PlayerControl pc = MyApplication.getPlayerControl();
        if (pc != null) {
            pc.setVolume(sourceType);
        }
    }

    /**
     * Does nothing when there is no PlayerControl.
     */
    private void seekMedia(long progress) {
        if (MyApplication.getPlayerControl() != null) {
            MyApplication.getPlayerControl().seekTo(progress, sourceType);
        }
    }

    /**
     * Passes forwardPlay as it is, the reverse of advance: with the default false, previous steps
     * to index - 1.
     */
    private boolean playPrevious() {
        if (currentList != null) {
            return playAdjacent(forwardPlay);
        } else {
            return false;
        }
    }

    /**
     * The stop-after-track check comes first, so a finished track ends playback even in
     * singleCycle. That branch calls finishPlay itself and returns true, so onCompletion does not
     * finish again. It only applies when finish is true.
     */
    private boolean advance(boolean finish) {
        if (currentList != null) {
            if (finish && SleepTimer.isStopAfterTrack()) {  //单曲播完停止
                SleepTimer.stop();
                postPlayChangedEvent();
                ToastUtil.show("当前音频已播放完毕");
                finishPlay();
                return true;
            }

            // singleCycle repeats only on natural completion; a manual next still moves on.
            if (playMode == PlayMode.singleCycle && finish) {
                playUrl(currentUrl);
                return true;
            } else {
                return playAdjacent(!forwardPlay);
            }
        } else {
            return false;
        }
    }

    /**
     * The parameter hides the field. The index comes from the list's own current URL, not
     * currentUrl. Example with 3 items at index 2: forward returns false with no event, backward
     * plays index 1. A current URL missing from the list (index -1) sends error to listeners and
     * returns false.
     */
    private boolean playAdjacent(boolean forwardPlay) {
        if (forwardPlay) {
            String currentPlayUrl = currentList.getCurrentPlayUrl();
            ArrayList<PlayItem> playItems = currentList.getPlayList();
            int index = indexOfUrl(playItems, currentPlayUrl);

            if (index == -1) {
                notifyStateChanged(PlayerState.error);
                return false;
            } else if (index < playItems.size() - 1) {
                switchingTrack = true;
                play(playItems.get(index + 1));
                return true;
            }
        } else {
            String currentPlayUrl = currentList.getCurrentPlayUrl();
            ArrayList<PlayItem> playItems = currentList.getPlayList();
            int index = indexOfUrl(playItems, currentPlayUrl);

            if (index == -1) {
                notifyStateChanged(PlayerState.error);
                return false;
            } else if (index > 0) {
                switchingTrack = true;
                play(playItems.get(index - 1));
                return true;
            }
        }

        return false;
    }

    /**
     * Falls back to 1 when there is no list.
     */
    private int getListType() {
        PlayItem2<PlayItem> topicList = currentList;
        if (topicList != null) {
            return topicList.getType();
        } else {
            return 1;
        }
    }

    /**
     * Items with an empty URI are ignored.
     */
    private void play(final PlayItem item) {
        if (item == null || StringUtils.isEmpty(item.getUri())) {
            return;
        }

        // For list type 2 a topic submission is sent before playback, with the item's extras as
        // initDuration when they are an Integer and 0 otherwise.
        if (getListType() == 2) {
            int initDuration = 0;
            if (item.getExtras() != null && item.getExtras() instanceof Integer) {
                initDuration = (int) item.getExtras();
            }
            TopicSubmitter.submitTopicWithoutText(currentList.getCategoryId(), item.getId(), null, initDuration);
        }

        // A completed download replaces the remote URL, and the network check applies only when
        // the resolved path is still a valid URL, so a downloaded item plays with no network.
        final String path = resolvePath(item.getUri());
        if (UrlUtil.isValidUrl(path) && !NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showWarning("请检查网络");
            updateMediaSession();
            return;
        }

        // The saved position is read on the IO scheduler and the rest runs on the main thread;
        // currentUrl, position and duration change only there, once prepareAt has the path and
        // start position. An error is only printed and leaves state unchanged.
        fetchDuration(item.getUri())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long position) {
                        PlayRecordManager.saveRecord(item.getUri(), position, item.getTotalLength());
                        setCurrentUrl(item.getUri());

                        PlayerControl pc = MyApplication.getPlayerControl();
                        if (pc != null) pc.prepareAt(path, position, sourceType);
                        AudioPlayer.this.position = position;
                        duration = item.getTotalLength();
                        PlayRecordManager.saveLastUrl(item.getUri());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    /**
     * Yields the last saved position for uri, mapping -1 to 0: a saved 95000 gives 95000, no saved
     * value gives 0.
     */
    private Observable<Long> fetchDuration(final String uri) {
        return Observable.just(uri)
                .map(new Func1<String, Long>() {
                    @Override
                    public Long call(String uri) {
                        long duration = PlayRecordManager.getLastPosition(uri);
                        duration = duration == -1 ? 0 : duration;
                        return duration;
                    }
                });
    }

    /**
     * List type 1 looks up a completed subscription download, type 2 a completed lesson download;
     * other types and no list return url unchanged.
     */
    private String resolvePath(String url) {
        if (currentList == null) return url;

        PlayDownloadInf download = null;
        switch (currentList.getType()) {
            case 1:
                download = SubscriptionDownloadState.findCompletedSubscription(context, url);
                break;
            case 2:
                download = LessonDownloadQuery.findCompletedLesson(context, url);
                break;
        }

        return download != null ? download.getPath() : url;
    }

    public AudioPlayController getController() {
        return playController;
    }

    /**
     * Callbacks must not add or remove listeners, since forEachListener's HashSet iterator can
     * throw if the set changes other than through it.
     */
    public void addListener(PlayerListener playerListener) {
        if (listeners.contains(playerListener)) return;
        listeners.add(playerListener);
    }

    public void removeListener(PlayerListener playerListener) {
        if (listeners.contains(playerListener)) {
            listeners.remove(playerListener);
        }
    }

    private void notifyMetaChanged(final PlayItem item) {
        if (item == null) return;
        forEachListener(new ListenerAction() {
            @Override
            public void accept(PlayerListener listener) {
                listener.onPlayItemChanged(item);
            }
        });
    }

    /**
     * IDIE and pausing both map to onPause, preparing to onPrepared, finish to onCompletion and
     * error to onStop.
     */
    private void notifyStateChanged(final PlayerState playerState) {
        forEachListener(new ListenerAction() {
            @Override
            public void accept(PlayerListener listener) {
                switch (playerState) {
                    case playing:
                        listener.onPlay();
                        break;
                    case preparing:
                        listener.onPrepared();
                        break;
                    case IDIE:
                        listener.onPause();
                        break;
                    case finish:
                        listener.onCompletion();
                        break;
                    case pausing:
                        listener.onPause();
                        break;
                    case error:
                        listener.onStop();
                        break;
                }
            }
        });
    }

    /**
     * The explicit iterator lets null entries be removed during the walk.
     */
    private void forEachListener(ListenerAction l) {
        Iterator<PlayerListener> iterator = listeners.iterator();

        while (iterator.hasNext()) {
            PlayerListener listener = iterator.next();

            if (listener == null) {
                iterator.remove();
            } else {
                if (l != null) l.accept(listener);
            }
        }
    }

    /**
     * currentUrl is set even when the URL is not in currentList, but the list's own current URL
     * moves only when it is, so playAdjacent keeps stepping from its last known item.
     */
    private void setCurrentUrl(String url) {
        if (TextUtils.isEmpty(url)) return;

        currentUrl = url;
        if (currentList != null) {
            int index = indexOfUrl(currentList.getPlayList(), url);
            if (index != -1) {
                currentList.setCurrentPlayUrl(url);
            }
        }
    }


    /**
     * Returns the first match; a null list or an empty URL gives -1.
     */
    private int indexOfUrl(ArrayList<PlayItem> items, String url) {
        if (items == null || TextUtils.isEmpty(url)) return -1;

        for (int i = 0; i < items.size(); i++) {
            String itemUri = items.get(i).getUri();
            if (url.equals(itemUri)) {
                return i;
            }
        }
        return -1;
    }

    private PlayItem findItem(String url) {
        if (currentList == null || TextUtils.isEmpty(url)) return null;

        int index = indexOfUrl(currentList.getPlayList(), url);
        PlayItem item;
        if (index != -1) {
            item = currentList.getPlayList().get(index);
        } else {
            item = null;
        }

        return item;
    }

    /**
     * Installs the list as given, without cloneAction() and without starting playback. When its
     * current URL is found, currentUrl, duration and position are restored from the item and the
     * saved record; otherwise only the list changes.
     */
    public void setAudioList(AudioList audioList) {
        currentList = audioList;
        PlayItem item = findItem(audioList.getCurrentPlayUrl());
        if (item != null) {
            AudioPlayer.this.currentUrl = item.getUri();
            duration = item.getTotalLength();
            position = PlayRecordManager.getLastPosition(currentUrl);
        }
    }

    public void setPosition(long position) {
        this.position = position;
    }

    /**
     * Posts a new LoginEvent on the default EventBus; called after speed changes, sleep-timer
     * changes and play requests in stop-after-track mode.
     */
    private static void postPlayChangedEvent() {
        EventBus.getDefault().post(new LoginEvent());
    }

    /**
     * Internal states turned into listener callbacks by notifyStateChanged.
     */
    enum PlayerState {
        playing, preparing, IDIE, finish, pausing, error
    }

    private interface ListenerAction {
        void accept(PlayerListener listener);
    }

    /**
     * True only when the current URL is in the list and the last callback reported playing.
     */
    private boolean isPlaying() {
        return findItem(currentUrl) != null && playStatus == PlayStatus.playing;
    }

    /**
     * Returns null unless playing. Category fields come from the list for types 1 and 2 and from
     * the item for type 16, where category type 2 sets is_class; types 16 and 2 need a
     * CategorizedPlayItem, and type 2 also needs Integer extras. Other types leave class_name
     * empty and the ids 0.
     */
    public PlayTimeTrackInfo buildCurrentTrackInfo() {
        if (isPlaying()) {
            String class_name;
            int type = 0, is_class = 0, class_id = 0, class_type = 0;
            PlayItem playItem = findItem(currentUrl);
            switch (currentList.getType()) {
                case 1:
                    class_name = currentList.getCategoryTitle();
                    class_id = currentList.getCategoryId();
                    break;
                case 16:
                    CategorizedPlayItem categorizedPlayItem = (CategorizedPlayItem) playItem;
                    class_name = categorizedPlayItem.getCategoryTitle();
                    class_type = categorizedPlayItem.getCategoryType();
                    class_id = categorizedPlayItem.getCategoryId();
                    if (class_type == 2) {
                        is_class = 1;
                    }
                    break;
                case 2:
                    class_name = currentList.getCategoryTitle();
                    class_id = currentList.getCategoryId();
                    is_class = 1;
                    type = (int) ((CategorizedPlayItem) playItem).getExtras();
                    break;
                default:
                    class_name = "";
                    break;
            }


            PlayTimeTrackInfo timeTrackInfo = new PlayTimeTrackInfo(playItem.getTitle(), class_name,
                    is_class, playItem.getId(), class_id, 10000L, type);
            return timeTrackInfo;
        }
        return null;
    }

    /**
     * Never returns null: with no current item it returns an entry with empty strings and zeros.
     * For type 2, extras may be an Integer or a Double, which is truncated, e.g. 12.9 becomes 12;
     * any other value leaves type 0.
     */
    public PlayTimeTrackInfo buildPlayTrackInfo() {
        PlayTimeTrackInfo mPlayTrackInfo;

        PlayItem playItem = findItem(currentUrl);
        if (playItem == null)
            return new PlayTimeTrackInfo("", "", 0, 0, 0, 10000L, 0);
        String title = playItem.getTitle();
        String class_name;
        int isClass = 0, class_id = 0, type = 0;
        switch (currentList.getType()) {
            case 1:
                class_name = currentList.getCategoryTitle();
                class_id = currentList.getCategoryId();
                break;
            case 16:
                CategorizedPlayItem categorizedPlayItem = (CategorizedPlayItem) playItem;
                class_name = categorizedPlayItem.getCategoryTitle();
                int categoryType = categorizedPlayItem.getCategoryType();
                class_id = categorizedPlayItem.getCategoryId();
                if (categoryType == 2) {
                    isClass = 1;
                }
                break;
            case 2:
                class_name = currentList.getCategoryTitle();
                class_id = currentList.getCategoryId();
                isClass = 1;

                Object timeObj = ((CategorizedPlayItem) playItem).getExtras();
                if (timeObj != null && timeObj instanceof Integer) {
                    type = (Integer) ((CategorizedPlayItem) playItem).getExtras();
                } else if (timeObj instanceof Double) {
                    double timeDouble = ((double) timeObj);
                    type = (int) timeDouble;
                }
                break;
            default:
                class_name = "";
                break;
        }

        long lengthOfTime = 10000L;
        mPlayTrackInfo = new PlayTimeTrackInfo(title, class_name, isClass, playItem.getId(), class_id, lengthOfTime, type);

        return mPlayTrackInfo;
    }

    /**
     * Static state shared by all callers: -2 means stop after the current track, -1 means no
     * timer, any other value starts a countdown of that many milliseconds, and stop() resets the
     * mode to 0.
     */
    public static class SleepTimer {
        static int sleepMode;
        static CountDownTimer timer;
        /**
         * Updated by the countdown once per second.
         */
        public static long remainingMillis;

        /**
         * -2 and -1 only cancel the countdown; the stop after a track is then carried out by
         * advance through isStopAfterTrack.
         */
        public static void setSleepMode(int which) {
            sleepMode = which;
            if (sleepMode == -2) {
                //播放完成后停止
                cancelTimer();
            } else if (sleepMode == -1) {
                cancelTimer();
                return;
            } else {
                startCountdown(sleepMode);
            }
        }

        /**
         * Any running countdown is cancelled first so two never overlap; e.g. 1800000 starts a
         * 30-minute countdown whose ticks update remainingMillis.
         */
        private static void startCountdown(int which) {
            if (timer != null) {
                timer.cancel();
            }

            remainingMillis = which;
            timer = new CountDownTimer(remainingMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainingMillis = millisUntilFinished;
                    LogUtil.logDebug("剩余时间" + remainingMillis);
                }

                @Override
                public void onFinish() {
                    // The pause is posted to the main looper; the mode is reset to 0 and the
                    // change event posted so observers see no timer.
                    if (getInstance().playController == null) return;

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            getInstance().playController.pause();
                        }
                    });
                    stop();
                    postPlayChangedEvent();
                }
            }.start();
        }

        /**
         * Afterwards getRemainingMillis returns -1, since the mode is 0 and the timer is null.
         */
        public static void stop() {
            cancelTimer();
            sleepMode = 0;
        }

        private static void cancelTimer() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        public static boolean isStopAfterTrack() {
            return sleepMode == -2;
        }

        /**
         * Stop-after-track returns what is left of the track, e.g. duration 300000 at position
         * 120000 gives 180000. No timer, or mode 0 after stop, gives -1; a running countdown gives
         * its last tick value.
         */
        public static long getRemainingMillis() {
            long result = -1;
            if (sleepMode == -2) { //播放完停止
                result = MyApplication.getPlayerControl().getDuration() - MyApplication.getPlayerControl().getPosition();
            } else if (sleepMode == -1) { //不定时停止
                result = -1;
            } else if (timer != null) {
                result = remainingMillis;
            }
            return result;
        }
    }
}
