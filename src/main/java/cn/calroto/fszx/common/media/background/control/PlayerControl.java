/*
 * Declares the player operations: preparing a URL with a stream type, seeking, speed, volume,
 * looping, the video view, play mode and state queries.
 */
package cn.calroto.fszx.common.media.background.control;

import android.view.SurfaceView;

/**
 * 播放控制器
 */
public interface PlayerControl {
	long getPosition();

	void setSpeed(float speed);//设置播放倍速

	void setVolume(int volume);//设置播放音量

	void seekTo(long position, int streamType);//设置播放位置

	void setDisplay(SurfaceView view);   //设置播放视频的View

	void prepare(String url, int streamType);//准备播放

	/**
	 * Same as prepare, but also takes the position to start from.
	 */
	void prepareAt(String url, long position, int streamType);

	void setLooping(boolean looping);   //设置循环播放

	long getDuration();

	void setStreamType(int streamType);//设置播放源类型

	void setDataSource(String path, int streamType);//设置播放url

	void setPlayMode(int mode);//设置播放模式

	boolean isPlaying();

	boolean isPrepared();
}
