package com.meituan.android.common.horn.extra.monitor;

/**
 * Hears each config that Horn hands to a callback.
 */
public interface IHornMonitorService {
    void onConfigDelivered(String type, boolean exists, boolean fromDebug);
}
