/*
 * Declares the single form-encoded POST used to upload error logs. The full URL is supplied on
 * each call. The query map is passed as already encoded, and the field map becomes the form body.
 * ReporterImpl.postErrorReport builds all four arguments.
 */
package com.meituan.android.recce.statistics.reporter;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

/**
 * 错误日志上报接口
 */

public interface RecceErrorReportService {

    @FormUrlEncoded
    @POST
    Call<ErrorBody> postError(@Url String url,
                              @QueryMap(encoded = true) Map<String, String> params,
                              @HeaderMap Map<String, String> headers,
                              @FieldMap Map<String, Object> body);
}
