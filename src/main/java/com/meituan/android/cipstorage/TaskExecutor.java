package com.meituan.android.cipstorage;

/**
 * Runs the storage clean-up work off the caller's thread.
 */
public interface TaskExecutor {
    void execute(Runnable command);
}
