/*
 * Network interface: pullResourceList posts a ResourcesRequestBody to a fixed path and gets a
 * BaseResponse wrapping a JsonArray. downloadImage has no path on @GET, so the full address comes
 * from its @Url argument.
 */
package com.sankuai.sailor.baseadapter.predownload;

import com.google.gson.JsonArray;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

public interface ApiService {
    @POST("/gundam/gd/static/resources")
    Call<BaseResponse<JsonArray>> pullResourceList(@Body ResourcesRequestBody resourcesRequestBody);
    @GET
    Call<m0> downloadImage(@Url String url);
}
