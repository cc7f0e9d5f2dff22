package com.sankuai.sailor.infra.base.network.interceptor.nvnetwork;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;

import rx.Observable;

/**
 * An interceptor chain for tests: it starts from one request, answers every call with one response
 * and keeps the request that the interceptor passed on.
 */
public final class RecordingRxChain implements RxInterceptor.Chain {
    private final Request request;
    private final HttpResponse2 answer;
    public Request proceeded;

    public RecordingRxChain(String url, HttpResponse2 answer) {
        this.request = new Request.Builder().url(url).build();
        this.answer = answer;
    }

    public RecordingRxChain(String url) {
        this(url, new HttpResponse2.Builder().statusCode(200).build());
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public Observable<HttpResponse2> proceed2(Request r) {
        proceeded = r;
        return Observable.just(answer);
    }
}
