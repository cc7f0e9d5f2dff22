/*
 * Supplies a fixed caller display name to the call kit: the two names given at construction are
 * returned as a CallDisplayName for every call, whatever order, caller or RTC info is passed in.
 */
package com.sankuai.sailor.ksi.api.common;

import com.tencent.qcloud.tuikit.callkit.adapter.api.CallCallerInfo;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayName;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallDisplayNameProvider;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallOrderInfo;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallRtcInfo;

public final class DefaultCallDisplayNameProvider implements CallDisplayNameProvider {
    public final String fallbackName;
    public final String primaryName;

    public DefaultCallDisplayNameProvider(String primaryName, String fallbackName) {
        this.primaryName = primaryName;
        this.fallbackName = fallbackName;
    }

    @Override
    public final CallDisplayName getDisplayName(CallOrderInfo orderInfo,
                                                CallCallerInfo callerInfo,
                                                CallRtcInfo rtcInfo) {
        // Null names become empty strings, so CallDisplayName never receives null; for example,
        // (null, "Rider") yields ("", "Rider").
        String primary = primaryName != null ? primaryName : "";
        String fallback = fallbackName != null ? fallbackName : "";
        return new CallDisplayName(primary, fallback);
    }
}
