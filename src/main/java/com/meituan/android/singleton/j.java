package com.meituan.android.singleton;

import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * The registry's call factory lookup under its short name.
 */
public final class j {
    private j() {
    }

    public static RawCall.Factory c(String name) {
        return ServiceRegistry.getCallFactory(name);
    }
}
