/*
 * Retrofit interface with one POST call to an absolute URL that returns a response wrapping a
 * host-to-host string map.
 */
package com.sankuai.sailor.infra.base.network.retrofit.failover;

import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import java.util.Map;

import rx.Observable;

public interface FailoverApi {
    @POST
    Observable<BaseResponse<Map<String, String>>> fetchMutilDomain(@Url String url);
}
