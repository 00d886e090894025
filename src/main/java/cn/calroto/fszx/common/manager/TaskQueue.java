/*
 * Runs queued home-screen tasks one at a time, in insertion order. Each task's Boolean observable
 * is subscribed with the activity's lifecycle binding. A true result runs the task's action, and
 * otherwise the queue moves on. Tasks that need a login are skipped while logged out. The next
 * task starts only when a task did not run its action, so at most one action runs per start call.
 */
package cn.calroto.fszx.common.manager;

import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ErrorDispatcher;
import cn.calroto.fszx.home.activity.MainActivity;
import cn.calroto.fszx.util.LogUtil;

import java.util.ArrayDeque;

import rx.Observable;

public class TaskQueue {

    MainActivity activity;
    /**
     * add appends and pop takes from the head, so tasks run first in, first out.
     */
    ArrayDeque<Task> tasks = new ArrayDeque<>();

    public TaskQueue(MainActivity activity) {
        this.activity = activity;
    }

    public void start() {
        // Tasks enqueued after the queue has run empty are not picked up until start is called
        // again.
        runNext();
    }

    public void enqueue(Task task) {
        tasks.add(task);
    }

    private void runNext() {
        if (tasks.isEmpty()) return;
        Task task = tasks.pop();
        if (task != null) {
            // A skipped task recurses straight to the next one without subscribing.
            if (task.requireLogin && !UserManager.isLoggedIn(activity)) {
                runNext();
                return;
            }
            task.result.compose(ApiServiceFactory.bindLifecycle(activity))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        onResult((Boolean) obj);
                    }

                    public void onResult(Boolean success) {
                        if (success) {
                            LogUtil.logDebug("执行首页任务:" + task.taskName);
                            // The flag is set before the action runs, so onFinished below sees it
                            // and does not advance the queue.
                            task.executed = true;
                            task.action.run();
                        }
                    }

                    @Override
                    public void configureBuilder(ErrorDispatcher.DispatcherBuilder builder) {
                        super.configureBuilder(builder);
                        // Errors from task checks show no toast.
                        builder.setToastEnabled(false);
                    }

                    @Override
                    public void onErrorStart() {
                        super.onErrorStart();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // When onFinished runs and the action has not run, for example after a
                        // false result, the queue moves to the next task. The retried flag keeps
                        // one task from advancing the queue more than once.
                        if (!task.executed && !task.retried) {
                            task.retried = true;
                            runNext();
                        }
                    }
                });
        }
    }

    public static class Task {
        public Observable<Boolean> result;
        public Runnable action;
        public boolean requireLogin;
        public String taskName;
        private boolean executed;
        private boolean retried;
    }
}
