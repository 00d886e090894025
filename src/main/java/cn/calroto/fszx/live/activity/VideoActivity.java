/*
 * Detail screen for a recorded video. It loads the item by id, fills in the title, viewer count,
 * author, date and price, and uses hasRight to show either the purchase bar or the owner bar. Only
 * an owner gets a player, whose view can move between the normal and full-screen containers. Once
 * the detail is loaded, clicks lead to purchase, comments or download, and the activity lifecycle
 * is passed on to the player's MediaController.
 */
package cn.calroto.fszx.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.media.player.MediaController;
import cn.calroto.fszx.common.media.player.PlayCallback;
import cn.calroto.fszx.common.media.player.imp.VideoPlayer;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.bean.VideoDownload;
import cn.calroto.fszx.model.LiveEntity;
import cn.calroto.fszx.subscription.activity.CommentActivity;
import cn.calroto.fszx.ui.view.LockedViewPager;
import cn.calroto.fszx.util.StringUtils;

/**
 * 直播回放（录播视频）详情：播放视频，显示标题、观看人数、讲师、日期、价格；已购可评论、下载，未购显示购买栏。
 */
public class VideoActivity extends BaseActivity3 {
    private static final String EXTRA_ID = "ID";

    /**
     * None of these view fields is assigned in this class; initViews dereferences several of them,
     * so they must be set before it runs.
     */
    LockedViewPager mViewPager;
    TextView mTVTitle;
    TextView mTVNumber;
    TextView mTVName;
    TextView mTVDate;
    TextView mTVPrice;
    Button mButton;
    View mDivider;
    View mVisible;
    TextView mTVComment;
    TextView mTVBuyedComment;
    TextView mTVDownload;
    View mBuyingView;
    View mBuyedView;
    FrameLayout fl_video_container;
    FrameLayout fl_video_fullscreen_container;
    LinearLayout mine_toast_layout;
    LinearLayout ll_video;
    TextView tv_full_video;

    private String videoId;
    private LiveEntity videoEntity;
    private View videoView;
    private MediaController mediaController;
    /**
     * Records which container holds videoView; toggleFullscreen flips it and onBackPressed reads
     * it.
     */
    private boolean fullscreen;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_ID, id);
        cn.calroto.fszx.util.LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    /**
     * Loads a replay's detail (with an optional room password) and hands it to the callback.
     */
    public static void loadVideoInfo(final Activity activity, String id, final String password,
                                     com.trello.rxlifecycle.LifecycleProvider lifecycle, final LiveActivity.LoadCallback callback) {
        // A null activity skips the request; otherwise the activity itself is not used.
        if (activity == null) return;
        ApiServiceFactory.defaultService().getVideoDetail(id, password)
                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The callback gets the password back as its first argument and runs only
                        // when both data and callback are non-null.
                        LiveEntity data = ((ObjBean<LiveEntity>) o).getData();
                        if (data != null && callback != null) {
                            callback.onLoaded(password, data);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        videoId = getIntent().getStringExtra(EXTRA_ID);
        mButton.setOnClickListener(this);
        mTVComment.setOnClickListener(this);
        mTVBuyedComment.setOnClickListener(this);
        mTVDownload.setOnClickListener(this);
        loadVideo();
    }

    private void loadVideo() {
        startLoading();
        // No password is sent for this screen.
        loadVideoInfo(this, videoId, null, mLifecycleProvider, new LiveActivity.LoadCallback() {
            @Override
            public void onLoaded(String from, LiveEntity entity) {
                // Loading stops here, once the detail has arrived.
                stopLoading();
                showVideo(entity);
            }
        });
    }

    private void showVideo(LiveEntity entity) {
        videoEntity = entity;
        setTitle(entity.getTitle());
        mTVTitle.setText(entity.getTitle());
        mTVNumber.setText(entity.getClicks() + "人观看");
        mTVName.setText(entity.getAuthor());
        mTVDate.setText(entity.getStart_time());
        mTVPrice.setText(StringUtils.formatPrice(entity.getPrice()));
        // hasRight picks the bar; for example, false shows mBuyingView, hides mBuyedView and
        // starts no player.
        boolean bought = entity.hasRight();
        mBuyingView.setVisibility(bought ? View.GONE : View.VISIBLE);
        mBuyedView.setVisibility(bought ? View.VISIBLE : View.GONE);
        if (bought) {
            startPlayer(entity);
        }
    }

    private void startPlayer(LiveEntity entity) {
        // Prevents a second player if showVideo runs again.
        if (videoView != null) return;
        VideoPlayer player = new VideoPlayer(this, entity.getVideo_url(), 1, entity.getPoster_url());
        // The player's full-screen request arrives as onFinish and moves the view between
        // containers.
        player.setFullScreenListener(new PlayCallback() {
            @Override
            public void onFinish() {
                toggleFullscreen();
            }
        });
        mediaController = player.createControlListener();
        videoView = player.getView();
        fl_video_container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void toggleFullscreen() {
        if (videoView == null) return;
        ((ViewGroup) videoView.getParent()).removeView(videoView);
        fullscreen = !fullscreen;
        // Example: from normal mode fullscreen becomes true, the view moves into
        // fl_video_fullscreen_container and that container is shown; the next call reverses both.
        FrameLayout target = fullscreen ? fl_video_fullscreen_container : fl_video_container;
        target.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fl_video_fullscreen_container.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are ignored until the detail has loaded.
        if (videoEntity == null) return;
        if (v == mButton) {
            // Buying hands the id and the product type vod to getProductInfo.
            getProductInfo(videoId, "vod", this);
        } else if (v == mTVComment || v == mTVBuyedComment) {
            CommentActivity.start(this, videoId, 6, videoEntity.getComment());
        } else if (v == mTVDownload) {
            download();
        }
    }

    private void download() {
        VideoDownload video = new VideoDownload();
        // The download record ties the video to the current user and copies the title, URL and
        // poster from the loaded detail.
        video.setUserId(UserManager.getUserId(this));
        video.setVideoId(videoId);
        video.setTitle(videoEntity.getTitle());
        video.setUrl(videoEntity.getVideo_url());
        video.setIconUrl(videoEntity.getPoster_url());
        DownloadManager.getInstance().startVideo(video);
        // Disabling the link allows one start per screen instance.
        mTVDownload.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen and closes the screen only from normal mode.
        if (fullscreen) {
            toggleFullscreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mediaController stays null until a player is created, so these calls are skipped for
        // non-owners.
        if (mediaController != null) mediaController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaController != null) mediaController.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mediaController != null) mediaController.onDestroy();
        super.onDestroy();
    }
}
