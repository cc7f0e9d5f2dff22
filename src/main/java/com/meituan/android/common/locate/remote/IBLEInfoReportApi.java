/*
 * Retrofit-style declaration of one POST call that sends a caller-built request body to
 * mk/v2/sdk/error with a gzipped:1 header, returning an ErrorBody call.
 */
package com.meituan.android.common.locate.remote;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;

public interface IBLEInfoReportApi {
    @Headers("gzipped:1")
    @POST("mk/v2/sdk/error")
    Call<ErrorBody> send2BLEInfo(@Body RequestBody requestBody);
}
