package com.meituan.android.yoda.asynchronous;

/**
 * Work the verification puts off until its period has passed (such as an upload's time limit).
 */
public interface DelayedWork {
    void work();
}
