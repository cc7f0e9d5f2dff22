package com.meituan.android.singleton;

import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * The registry's call factories, under the names of older callers.
 */
public final class CallFactoryProvider {
    private CallFactoryProvider() {
    }

    public static RawCall.Factory get(String name) {
        return ServiceRegistry.getCallFactory(name);
    }

    public static RawCall.Factory getCallFactory() {
        return ServiceRegistry.getCallFactory();
    }
}
