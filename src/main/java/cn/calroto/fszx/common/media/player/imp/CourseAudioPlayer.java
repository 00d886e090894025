/*
 * Drives a KSYMediaPlayer from a single play button, tracks a PlayState and shows it through the
 * button's selected state. Clicks reach togglePlayback through ViewHolder.playClick. From IDIE it
 * prepares, from PAUSE it resumes, from COMPLETED it restarts, and while PLAYING it pauses.
 * Entering PLAYING sends message 1 to handler, and a finished preparation fills in the length
 * label and the seek bar maximum.
 */
package cn.calroto.fszx.common.media.player.imp;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.media.player.PlayerAction;
import cn.calroto.fszx.util.DurationFormatter;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

/**
 * 课程音频播放器
 */
public class CourseAudioPlayer implements PlayerAction {
	ViewHolder viewHolder;
	Handler handler;
	private PlayState state;

	KSYMediaPlayer mediaPlayer;
	private long duration;

	@Override
	public void pause() {
		pausePlayer();
	}

	public void togglePlayback() {
		// state must be set before the first call; PREPARE and SEEKING do nothing here.
		switch (state) {
			case IDIE:
				prepare();
				break;
			case PAUSE:
				resume();
				break;
			case COMPLETED:
				restart();
				setState(PlayState.PLAYING);
				break;
			case PLAYING:
				pausePlayer();
				break;
		}
	}

	private void prepare() {
		if (mediaPlayer == null) {
			return;
		}
		mediaPlayer.prepareAsync();
		// In PREPARE, pausePlayer ignores clicks until onPrepared moves the state to PLAYING.
		setState(PlayState.PREPARE);
		//播放准备完成
		mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer iMediaPlayer) {
				mediaPlayer.start();
				mediaPlayer.setScreenOnWhilePlaying(true);
				setState(PlayState.PLAYING);
				duration = mediaPlayer.getDuration();
				viewHolder.tv_play_length.setText(DurationFormatter.format(duration));
				// The seek bar maximum uses the units returned by getDuration, narrowed to int.
				viewHolder.seekBar.setMax((int) duration);
			}
		});
	}

	private void resume() {
		mediaPlayer.start();
		setState(PlayState.PLAYING);
	}

	/**
	 * restart does not change the state itself; togglePlayback sets PLAYING afterwards.
	 */
	private void restart() {
		mediaPlayer.seekTo(0L);
		mediaPlayer.start();
	}

	private void pausePlayer() {
		// Pausing before preparation does nothing, so the state stays IDIE or PREPARE.
		if (mediaPlayer == null || state == PlayState.IDIE || state == PlayState.PREPARE) {
			return;
		}
		mediaPlayer.pause();
		// The state becomes PAUSE only when a prepared player exists.
		setState(PlayState.PAUSE);
	}

	public void setState(PlayState state) {
		this.state = state;
		// IDIE, PREPARE and SEEKING leave the button as it is.
		switch (this.state) {
			case PLAYING:
				// Only PLAYING sends message 1 to the handler.
				handler.sendEmptyMessage(1);
				viewHolder.iv_play.setSelected(true);
				break;
			case PAUSE:
				viewHolder.iv_play.setSelected(false);
				break;
			case COMPLETED:
				viewHolder.iv_play.setSelected(false);
				break;
		}
	}

	enum PlayState {IDIE, PREPARE, PLAYING, PAUSE, COMPLETED, SEEKING}

	public class ViewHolder {
		/**
		 * owner must be set before a click, or playClick has nothing to forward to.
		 */
		CourseAudioPlayer owner;
		@BindView(R.id.tv_play_title)
		TextView tv_play_title;
		@BindView(R.id.tv_play_schedule)
		TextView tv_play_schedule;
		@BindView(R.id.iv_play)
		ImageView iv_play;
		@BindView(R.id.seekBar)
		SeekBar seekBar;
		@BindView(R.id.tv_play_length)
		TextView tv_play_length;
		@BindView(R.id.tv_cache_tip)
		TextView tv_cache_tip;

		@OnClick(R.id.iv_play)
		public void playClick() {
			owner.togglePlayback();
		}
	}
}
