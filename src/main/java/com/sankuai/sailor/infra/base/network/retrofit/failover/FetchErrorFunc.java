/*
 * Error handler for a single fallback-host request. It logs the failure message under the failover
 * tag and replaces the error with an empty Observable, so the concatMap in fetchDomains moves to
 * the next host instead of ending the whole fetch with an error.
 */
package com.sankuai.sailor.infra.base.network.retrofit.failover;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public final class FetchErrorFunc implements Func1<Throwable, Observable<BaseResponse<Map<String, String>>>> {
    @Override
    public final Observable<BaseResponse<Map<String, String>>> call(Throwable th) {
        Throwable throwable = th;
        TunnelLogger.logRawTagged(FailoverManager.TAG ,"fetchMutilDomain error " + throwable.getMessage());
        return Observable.empty();
    }
}
