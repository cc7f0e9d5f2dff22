package com.meituan.android.mrn.utils.event;

/**
 * <p>Event handlers implementing this interface decide which listeners may receive their events synchronously.<p/>
 *
 * <p>实现该接口的事件处理器决定哪些监听器可以同步接收事件。<p/>
 */
public interface SyncFilter {

    /**
     * Judge if the listener can receive the event synchronously.
     *
     * @return True for positive. Otherwise, false.
     */
    boolean canReceiveSync(Object obj);
}
