package com.sankuai.sailor.ability.base;

import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class SntpCallFactory implements RawCall.Factory {
    @Override
    public RawCall get(final RetrofitRequest e) {
        // The "oknv" factory is looked up again on every request, not cached.
        return ServiceRegistry.getCallFactory("oknv").get(e);
    }
}
