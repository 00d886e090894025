/*
 * Plays one video in a dialog and switches it between an inline frame and a full-screen frame.
 * onCreateView binds the views and computes the inline height, then builds a VideoPlayer from the
 * "PATH_KEY", "IMAGE_KEY", "TYPE_KEY" and "INFO_KEY" arguments and places its view in rl_video.
 * The player's full-screen callback and the back key both call toggleFullscreen. That method uses
 * the shared isFullscreen flag to move the same video view between rl_video and fl_full, change
 * window flags and lock orientation. onDestroy pauses and releases the player.
 */
package cn.calroto.fszx.download.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.media.player.MediaController;
import cn.calroto.fszx.common.media.player.PlayCallback;
import cn.calroto.fszx.common.media.player.imp.VideoPlayer;
import cn.calroto.fszx.model.PlayTimeTrackInfo;

import java.io.Serializable;

public class VideoPlayFragment extends com.trello.rxlifecycle.components.support.RxDialogFragment implements DialogInterface.OnKeyListener {

    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.fl_full)
    FrameLayout fl_full;

    /**
     * Starts false (inline). Only toggleFullscreen changes it, and onKey reads it to decide
     * whether back leaves full screen or goes to the dialog.
     */
    boolean isFullscreen;
    private View videoView;
    /**
     * Inline height, set before startVideo uses it and reused each time the view returns from full
     * screen.
     */
    private int videoHeight;
    private Context context;
    /**
     * Stays null when no arguments were supplied, because only startVideo assigns it.
     */
    private MediaController player;
    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        // Called in onCreate so the title-less style is in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.VideoDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video, container);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, rootView);

        // Must run before startVideo, which sizes the video view with videoHeight.
        calculateVideoHeight();

        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("INFO_KEY");
            PlayTimeTrackInfo info = null;
            // A value of any other type throws ClassCastException here. It is caught, info stays
            // null, and playback starts without tracking info.
            try {
                if (serializable != null) {
                    info = (PlayTimeTrackInfo) serializable;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            startVideo(bundle.getString("PATH_KEY"), bundle.getString("IMAGE_KEY"),
                    bundle.getString("TYPE_KEY"), info);
        }

        getDialog().setOnKeyListener(this);  // 拦截back事件
        return rootView;
    }

    private void calculateVideoHeight() {
        int screenHeight = 0;
        if (context instanceof Activity) {
            DisplayMetrics dm = new DisplayMetrics();
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Height is 0.56 of the screen width; for example, a width of 1080 gives (int) 604.8 =
            // 604.
            screenHeight = (int) (dm.widthPixels * 0.56f);
        }
        // Falls back to the app-bar dimension when the context is not an Activity or the computed
        // height is 0.
        videoHeight = screenHeight == 0 ? (int) context.getResources().getDimension(R.dimen.appbar_parallax_max_height) :
                screenHeight;
    }

    @OnClick(R.id.iv_close)
    public void onClose() {
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no video was started, because the fragment had no arguments.
        if (player != null) {
            player.onPause();
            player.onDestroy();
        }
    }

    /**
     *
     * @param path 视频地址
     * @param coverPath 封面图片地址
     * @param from 跳转来源
     * @param info 跟踪信息
     */
    private void startVideo(String path, String coverPath, String from, PlayTimeTrackInfo info) {
        VideoPlayer videoPlayer = new VideoPlayer(context, path, 1, coverPath);
        videoPlayer.setFromPage(from);
        videoPlayer.setTrackInfo(info);
        // The player signals a full-screen request through onFinish, which flips between the
        // inline and full-screen layouts.
        videoPlayer.setFullScreenListener(new PlayCallback() {
            @Override
            public void onFinish() {
                toggleFullscreen();
            }
        });
        videoView = videoPlayer.getView();
        // Kept so onDestroy can pause and release the player.
        player = videoPlayer.createControlListener();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                videoHeight);
        videoView.setLayoutParams(params);

        rl_video.addView(videoView);
    }

    private void toggleFullscreen() {
        // The flag changes only after the layout switch, so it describes the state just entered.
        if (isFullscreen) {
            exitFullscreen();
            isFullscreen = false;
        } else {
            enterFullscreen();
            isFullscreen = true;
        }
    }

    private void exitFullscreen() {
        if (getDialog().getWindow() == null) {
            return;
        }
        // Clears full screen and forces non-full-screen so the status bar returns, then locks the
        // activity to portrait.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The view must be removed from fl_full first, because a view that still has a parent
        // cannot be added to another.
        fl_full.removeView(videoView);
        rl_video.addView(videoView);
        // addView turned the view's FrameLayout params into RelativeLayout params, so this cast
        // holds. Only height and width are then reset to the inline size.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();

        layoutParams.height = videoHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(layoutParams);
    }

    private void enterFullscreen() {
        if (getDialog().getWindow() == null) {
            return;
        }
        // Reverses exitFullscreen: hides the status bar, switches to landscape and gives the view
        // fresh params that fill fl_full.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        rl_video.removeView(videoView);
        fl_full.addView(videoView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(params);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back in full screen only returns to inline and is consumed. In every other case false is
        // returned, so the dialog handles back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullscreen) {  // 拦截back事件
            toggleFullscreen();
            return true;
        }
        return false;
    }
}
