/*
 * Feeds sniffer the current city and user IDs by reading, at call time, the latest values held in
 * the baseline environment's LiveData objects.
 */
package com.sankuai.sailor.ability.common;

import androidx.annotation.NonNull;

import com.meituan.android.common.sniffer.SnifferConfig;
import com.sankuai.sailor.baseline.BaselineState;

/**
 * 为 sniffer 提供城市和用户信息
 */
public final class SnifferConfigImpl extends SnifferConfig {

    @Override
    public final String getCityId() {
        return (String) BaselineState.getEnvironment().getCityIdForLiveData().getValue();
    }

    @NonNull
    @Override
    public final String getUserId() {
        return (String)BaselineState.getEnvironment().getUserIdForLiveData().getValue();
    }
}
