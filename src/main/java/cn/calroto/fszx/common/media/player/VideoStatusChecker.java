package cn.calroto.fszx.common.media.player;

/**
 * 回看视频的播放状态检查
 */
public interface VideoStatusChecker {

    /**
     * 0 可播放，1 执行更新任务后暂不播放，2 不可播放
     */
    int getProgress();

    /**
     * The task to run when getProgress returns 1.
     */
    Runnable getUpdateTask();
}
