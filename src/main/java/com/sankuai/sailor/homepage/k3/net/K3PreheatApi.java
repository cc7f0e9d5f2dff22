/*
 * Service for the status refresh: it posts the location param and returns NuclearRefreshResponse
 * wrapped in the mads BaseResponse, not the network module's one.
 */
package com.sankuai.sailor.homepage.k3.net;

import com.sankuai.mads.internal.BaseResponse;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.homepage.k3.model.preheat.NuclearRefreshRequestParam;
import com.sankuai.sailor.homepage.k3.model.preheat.NuclearRefreshResponse;

import rx.Observable;

public interface K3PreheatApi {
    @POST("v1/status/refresh")
    Observable<BaseResponse<NuclearRefreshResponse>> nuclearRefresh(@Body NuclearRefreshRequestParam model);
}
