/*
 * Declares a Retrofit-style HTTP service that posts error reports as a form-encoded body to a URL
 * chosen per call, with caller-supplied query parameters and headers.
 */
package com.meituan.android.recce.reporter;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.ErrorBody;

import java.util.Map;

public interface RecceErrorReportService {

    /**
     * The query values are marked as already encoded, so callers must escape them; each entry in
     * fieldsMap becomes one form field.
     */
    @POST
    @FormUrlEncoded
    Call<ErrorBody> postError(@Url String url,
                       @QueryMap(encoded=true) Map<String, String> params,
                       @HeaderMap Map<String, String> headers,
                       @FieldMap Map<String, Object> fieldsMap);
}
