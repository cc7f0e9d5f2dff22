/*
 * Callback that EventCenter2 calls, with no arguments, for each dispatched event.
 */
package com.meituan.android.recce.common.bridge.eventCenter;

public interface EventListener2 {
    void onEvent();
}
