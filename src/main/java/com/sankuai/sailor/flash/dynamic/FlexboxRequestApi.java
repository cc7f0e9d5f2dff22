/*
 * Declares the GET and POST calls for layout HTTP actions. The full URL is given per call, the
 * query map becomes URL parameters, and the POST map is sent as the request body.
 */
package com.sankuai.sailor.flash.dynamic;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

public interface FlexboxRequestApi {
    @GET
    Call<JsonObject> getRequest(@Url String url, @QueryMap Map<String, Object> query);

    @POST
    Call<JsonObject> postRequest(@Url String url, @QueryMap Map<String, Object> query, @Body Map<String, Object> body);
}
