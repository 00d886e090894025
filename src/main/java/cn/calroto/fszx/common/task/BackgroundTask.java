/*
 * AsyncTask wrapper: execute runs the given Runnable in doInBackground, with no progress and a
 * result that is always null.
 */
package cn.calroto.fszx.common.task;

import android.os.AsyncTask;

/**
 * 在后台线程执行一个Runnable
 */
public class BackgroundTask extends AsyncTask<Void, Void, Void> {

    private final Runnable runnable;

    public BackgroundTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    protected Void doInBackground(Void... params) {
        runnable.run();
        return null;
    }
}
