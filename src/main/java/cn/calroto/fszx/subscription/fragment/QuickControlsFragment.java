/*
 * Keeps a compact play bar in step with the shared AudioPlayer and sends taps back to its
 * controller. Views are looked up and the controller fetched in onCreateView. onResume registers
 * playerListener and then reads title, play state and progress once, since any events sent before
 * registration were missed. onPause unregisters it, so a paused bar gets no updates. Between those
 * two calls the listener's callbacks feed the same show* helpers that the initial read uses.
 */
package cn.calroto.fszx.subscription.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.subscription.activity.PlayingActivity;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayerListener;

/**
 * The play bar at the bottom of audio list screens: current title, progress, play/pause and next;
 * a tap on the bar opens the player screen.
 */
public class QuickControlsFragment extends Fragment implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvSubtitle;
    private ImageView ivPlay;
    private ImageView ivNext;
    private ProgressBar progressBar;
    /**
     * Fetched from the AudioPlayer singleton in onCreateView, and every read and command in this
     * fragment goes through it, so onResume and onClick rely on onCreateView having run first.
     */
    private AudioPlayController controller;

    public static QuickControlsFragment newInstance() {
        return new QuickControlsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quick_controls, container, false);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvSubtitle = (TextView) rootView.findViewById(R.id.tv_subtitle);
        ivPlay = (ImageView) rootView.findViewById(R.id.iv_play);
        ivNext = (ImageView) rootView.findViewById(R.id.iv_next);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        rootView.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        controller = AudioPlayer.getInstance().getController();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AudioPlayer.getInstance().addListener(playerListener);
        showItem(controller.getCurrentItem());
        // Only the playing status shows the pause icon; any other status shows the play icon.
        showPlaying(controller.getPlayStatus() == AudioPlayController.PlayStatus.playing);
        showProgress(controller.getPosition(), controller.getDuration());
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.getInstance().removeListener(playerListener);
    }

    /**
     * Dispatch is by identity, with the play and next icons checked first, so any other click came
     * from the root view. A bar with no current item ignores that root tap instead of opening the
     * player screen.
     */
    @Override
    public void onClick(View v) {
        if (v == ivPlay) {
            // Every status except playing is answered with resume.
            if (controller.getPlayStatus() == AudioPlayController.PlayStatus.playing) {
                controller.pause();
            } else {
                controller.resume();
            }
        } else if (v == ivNext) {
            controller.next();
        } else if (controller.getCurrentItem() != null) {
            PlayingActivity.start(getActivity());
        }
    }

    private void showItem(PlayItem item) {
        // The show* helpers return early while their views are unset, which is the case before
        // onCreateView has run.
        if (tvTitle == null) return;
        // A null item blanks both lines instead of leaving the previous title on screen.
        tvTitle.setText(item != null ? item.getTitle() : "");
        tvSubtitle.setText(item != null ? item.getSubTitle() : "");
    }

    private void showPlaying(boolean playing) {
        if (ivPlay == null) return;
        ivPlay.setImageResource(playing ? R.drawable.play_rdi_btn_pause : R.drawable.play_rdi_btn_play);
    }

    private void showProgress(long position, long duration) {
        if (progressBar == null) return;
        // Both values are cast to int. Max is set before progress so that the new position is not
        // clipped to an older, smaller max.
        progressBar.setMax((int) duration);
        progressBar.setProgress((int) position);
    }

    /**
     * One instance lives as long as the fragment, so the same object is passed to both addListener
     * and removeListener. onPause, onCompletion and onStop all show the play icon, while
     * onPrepared changes nothing.
     */
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPlay() {
            showPlaying(true);
        }

        @Override
        public void onProgress(long playProgress, long totalTime) {
            showProgress(playProgress, totalTime);
        }

        @Override
        public void onPlayItemChanged(PlayItem playItem) {
            showItem(playItem);
        }

        @Override
        public void onPause() {
            showPlaying(false);
        }

        @Override
        public void onPrepared() {
        }

        @Override
        public void onCompletion() {
            showPlaying(false);
        }

        @Override
        public void onStop() {
            showPlaying(false);
        }
    };
}
