/*
 * One static single-thread executor for all callers; a task that throws does not stop later queued
 * tasks.
 */
package cn.calroto.fszx.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 按提交顺序在一个后台线程上执行任务
 */
public class TaskExecutor {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
