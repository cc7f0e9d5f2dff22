package com.sankuai.meituan.retrofit2.callfactory.ok3nv;

import com.dianping.nvnetwork.r;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import okhttp3.OkHttpClient;

/**
 * Call factory for the "oknv" stack: OkHttp 3, with the NV (shark) service kept for when it is
 * switched on. Requests go through OkHttp; this build has no shark tunnel to send them through.
 */
public class Ok3NvCallFactory implements RawCall.Factory {
    private final com.sankuai.meituan.retrofit2.callfactory.okhttp3.a_2 okHttp;
    private final r nvService;
    private boolean nvEnabled;

    Ok3NvCallFactory(OkHttpClient client, r nvService) {
        this.okHttp = com.sankuai.meituan.retrofit2.callfactory.okhttp3.a_2.b(client);
        this.nvService = nvService;
    }

    public static Ok3NvCallFactory create(OkHttpClient client, r nvService) {
        return new Ok3NvCallFactory(client, nvService);
    }

    /** Turns the shark route on or off. */
    public void setNvEnabled(boolean nvEnabled) {
        this.nvEnabled = nvEnabled;
    }

    @Override
    public RawCall get(RetrofitRequest request) {
        return okHttp.get(request);
    }
}
