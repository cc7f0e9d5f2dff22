package com.android.meituan.multiprocess.event;

/**
 * Listener of an event of the {@link com.android.meituan.multiprocess.IpcEventBus}, registered
 * under the event's name.
 */
public interface IpcEventListener {
    void onEvent();
}
