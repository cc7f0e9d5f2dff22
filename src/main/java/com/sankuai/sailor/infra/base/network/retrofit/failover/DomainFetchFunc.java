/*
 * Turns one fallback host into a POST to the failover config path on that host, run on the io
 * scheduler. FetchErrorFunc turns a failed request into an empty stream, so the caller moves on to
 * the next host.
 */
package com.sankuai.sailor.infra.base.network.retrofit.failover;

import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class DomainFetchFunc implements Func1 {
    @Override
    public final Object call(Object obj) {
        return RequestManager.createApi(FailoverApi.class).fetchMutilDomain("https://" + ((String) obj) + "/api/v1/disaster-recovery/config").subscribeOn(Schedulers.io()).onErrorResumeNext(new FetchErrorFunc());
    }
}
