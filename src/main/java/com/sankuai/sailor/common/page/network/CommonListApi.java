/*
 * Declares two POST calls to a caller-supplied URL, each sending a Gson JsonObject body and
 * returning an Rx Observable. fetchCommonListResult yields a CommonListResponse wrapped in
 * BaseResponse, while fetchCommonListResultRaw yields the Response of m0.
 */
package com.sankuai.sailor.common.page.network;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.Observable;

public interface CommonListApi {
    @POST
    Observable<BaseResponse<CommonListResponse>> fetchCommonListResult(
            @Url String url, @Body JsonObject commonParams);


    /**
     * Sends the same request as above; only the declared result type differs, so this declaration
     * does not map the body to CommonListResponse.
     */
    @POST
    Observable<Response<m0>> fetchCommonListResultRaw(
            @Url String url, @Body JsonObject commonParams);
}
