package com.meituan.msi.api.time;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of getCurrentTime: the device clock, the time since boot and the time spent asleep, in milliseconds.
 */
@MsiSupport
public class GetCurrentTimeResponse {
    public long deviceTime;
    public long deviceStartupTime;
    public long systemSleepTime;
}
