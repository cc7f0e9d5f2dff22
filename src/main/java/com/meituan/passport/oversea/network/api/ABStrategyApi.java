/*
 * Declares one form-encoded POST to v1/channel/launch/task/list, where each map entry becomes a
 * form field and the reply comes back as raw JSON. Its headers set a UTF-8 charset and a request
 * timeout of 10000.
 */
package com.meituan.passport.oversea.network.api;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

public interface ABStrategyApi {
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    @POST("v1/channel/launch/task/list")
    @FormUrlEncoded
    Call<JsonObject> getTaskList(@FieldMap Map<String, Object> map);
}
