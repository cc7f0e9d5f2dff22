/*
 * Forwards each request to the call factory registered as oknv, looking it up in ServiceRegistry
 * on every call instead of keeping it.
 */
package com.meituan.android.singleton;

import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class RawCallFactory implements RawCall.Factory {

    public RawCallFactory() {
    }

    @Override
    public RawCall get(final RetrofitRequest request) {
        return ServiceRegistry.getCallFactory("oknv").get(request);
    }
}
