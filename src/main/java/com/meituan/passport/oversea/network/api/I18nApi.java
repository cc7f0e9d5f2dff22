package com.meituan.passport.oversea.network.api;

import com.meituan.passport.pojo.UserProtocol;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.ArrayList;
import java.util.Map;

/**
 * The i18n gateway's call that I18nApiClient makes: the user agreements of a placement.
 */
public interface I18nApi {

    @POST("userprotocol")
    @Headers({"Accept-Charset: UTF-8", "retrofit-mt-request-timeout:10000"})
    Call<ArrayList<UserProtocol>> getUserProtocol(@Body Map<String, Object> body);
}
