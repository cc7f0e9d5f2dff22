package com.meituan.android.common.horn;

import com.meituan.android.common.horn.extra.monitor.IHornMonitorService;
import com.meituan.android.common.horn.extra.uuid.IUUIDService;
import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * The services that the app gives Horn at init; each may be null.
 */
public class HornConfiguration {

    public HornRegionRefreshService hornRegionRefreshService() {
        return null;
    }

    public IHornMonitorService monitorService() {
        return null;
    }

    public RawCall.Factory callFactory() {
        return null;
    }

    public IUUIDService uuidService() {
        return null;
    }
}
