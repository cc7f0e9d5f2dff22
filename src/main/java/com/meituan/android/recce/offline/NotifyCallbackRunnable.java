/*
 * Passes a stored success flag to the BundleStateCallback held by a RecceOfflineFile2 when run. It
 * does nothing if that file has no callback, and it reads the callback at run time, not at
 * construction.
 */
package com.meituan.android.recce.offline;

/**
 * 通知回调Runnable。
 */
public final class NotifyCallbackRunnable implements Runnable {

    public final RecceOfflineFile2 file;
    public final boolean success;

    public NotifyCallbackRunnable(RecceOfflineFile2 file, boolean success) {
        this.file = file;
        this.success = success;
    }

    @Override
    public void run() {
        RecceOfflineFile2 f = file;
        BundleStateCallback callback = f.callback;
        if (callback != null) {
            callback.onComplete(f, success);
        }
    }
}
