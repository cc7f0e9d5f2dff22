/*
 * Declares two form-encoded POST endpoints, a task list and a protocol confirmation, each taking
 * an arbitrary field map and returning the raw response as a Gson JsonObject.
 * FoodDeliveryApiClient copies the caller's map and calls them with a 10000 timeout header.
 */
package com.meituan.passport.oversea.network.api;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

public interface FoodDeliveryApi {

    @POST("v1/channel/launch/task/list")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<JsonObject> getTaskList(@FieldMap Map<String, Object> params);

    @POST("protocolcenter/v1/protocol/confirmProtocol")
    @FormUrlEncoded
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<JsonObject> confirmProtocol(@FieldMap Map<String, Object> params);
}
