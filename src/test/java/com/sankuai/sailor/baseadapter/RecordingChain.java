package com.sankuai.sailor.baseadapter;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.raw.c;

/** A retrofit chain that hands the interceptor one request and keeps the request it passes on. */
public final class RecordingChain implements Interceptor.a_2 {
    private final e0 request;
    public e0 passedOn;

    public RecordingChain(e0 request) {
        this.request = request;
    }

    @Override
    public e0 request() {
        return request;
    }

    @Override
    public c a(e0 next) {
        passedOn = next;
        return null;
    }
}
