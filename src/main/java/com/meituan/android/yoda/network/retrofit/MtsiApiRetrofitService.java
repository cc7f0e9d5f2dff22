/*
 * Declares one GET call whose full URL and query parameters come from the caller, with a 5000
 * request timeout set through a header.
 */
package com.meituan.android.yoda.network.retrofit;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.m0;

import java.util.Map;

public interface MtsiApiRetrofitService {

    @GET
    @Headers("retrofit-mt-request-timeout:5000")
    Call<m0> mtsiVerify(@Url String url, @QueryMap Map<String, String> request);

}
