package com.sankuai.meituan.mtliveqos.common;

/**
 * The app details that live QoS logs and reports carry, and whether the app runs in debug mode.
 * The host hands one in through QosRegistry.setLogger.
 */
public interface QosInfo {
    String getCityName();

    String getUuid();

    String getUserId();

    boolean isDebug();
}
