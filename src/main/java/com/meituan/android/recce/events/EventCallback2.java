package com.meituan.android.recce.events;

/**
 * Receives the result of an event that the script host answered asynchronously.
 */
public interface EventCallback2 {

    void onResult(RecceEventResult result);
}
