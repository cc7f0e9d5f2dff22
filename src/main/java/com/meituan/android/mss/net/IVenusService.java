/*
 * Two calls for the Venus path: a multipart POST that sends one file part with extra headers to a
 * full URL, and a plain GET. Both return the raw m0 value with no conversion.
 */
package com.meituan.android.mss.net;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.MultipartBody;

import java.util.Map;

public interface IVenusService {
    @Multipart
    @POST
    Call<m0> uploadVenus(
            @Url String destination,
            @Part MultipartBody.Part file,
            @HeaderMap Map<String, String> metadata
    );

    @GET
    Call<m0> getObject(
            @Url String key
    );
}
