/*
 * Supplies an integer progress value along with a Runnable task.
 */
package cn.calroto.fszx.common.media.player;

public interface ProgressSource {
	int getProgress();

	Runnable getUpdateTask();
}
