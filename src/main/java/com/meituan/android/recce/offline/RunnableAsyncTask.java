/*
 * Runs a BundleLoadRunnable on the AsyncTask worker chosen by whoever executes this task,
 * returning no result and doing no main-thread follow-up.
 */
package com.meituan.android.recce.offline;

import android.os.AsyncTask;

/**
 * AsyncTask 包装器，在后台执行 BundleLoadRunnable。
 */
public final class RunnableAsyncTask extends AsyncTask {

    public final BundleLoadRunnable runnable;

    public RunnableAsyncTask(BundleLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Object doInBackground(Object[] voids) {
        runnable.run();
        return null;
    }
}
