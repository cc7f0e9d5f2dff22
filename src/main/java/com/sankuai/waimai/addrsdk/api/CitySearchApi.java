package com.sankuai.waimai.addrsdk.api;

import com.google.gson.JsonElement;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import java.util.Map;

import rx.Observable;

/**
 * City endpoints of the address SDK: the cities that can be picked, and the cities recommended
 * for a typed name. Each request carries the SDK's common parameters.
 */
public interface CitySearchApi {
    @POST("addrsdk/city/list")
    Observable<BaseResponse<JsonElement>> list(@QueryMap Map<String, Object> commonParams);

    /**
     * The body is the JSON text of the search, e.g. {"city_name":"..."}.
     */
    @FormUrlEncoded
    @POST("addrsdk/city/recommend")
    Observable<BaseResponse<JsonElement>> recommend(@Field("body") String body, @QueryMap Map<String, Object> commonParams);
}
