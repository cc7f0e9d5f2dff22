/*
 * Each invoke reads the coreParamsOptEnable flag from the K3Home CipStorage, with false when
 * unset, and caches nothing.
 */
package com.sankuai.sailor.baseadapter.utils;

import com.meituan.android.cipstorage.CipStorage;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import kotlin.jvm.functions.Function0;

public final class CoreParamsOptEnableFunction implements Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        return CipStorage.getInstance(SecurityHelper.getContext(), "K3Home").getBoolean("coreParamsOptEnable", false);
    }
}
