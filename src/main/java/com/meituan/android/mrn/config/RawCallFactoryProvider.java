/*
 * Returns NetworkConfig's shared OkHttp call factory as a RawCall.Factory; context is not used,
 * and ConfigHolder is created first.
 */
package com.meituan.android.mrn.config;

import android.content.Context;

import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class RawCallFactoryProvider {

    public static RawCall.Factory createRawCallFactory(Context context) {
        ConfigHolder.getInstance();
        return NetworkConfig.getInstance().getCallFactory();
    }
}
