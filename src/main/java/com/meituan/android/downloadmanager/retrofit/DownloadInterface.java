/*
 * Declares two download requests: a streamed GET of a full URL carrying a Range header plus any
 * extra headers, and a HEAD of the same URL and range that returns no body.
 */
package com.meituan.android.downloadmanager.retrofit;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HEAD;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.m0;

import java.util.Map;

public interface DownloadInterface {
    @GET
    @Streaming
    Call<m0> getDownloadBody(@Url String url, @Header("Range") String range, @HeaderMap Map<String, String> headers);

    @HEAD
    Call<Void> getHeadInfo(@Url String url, @Header("Range") String range);
}
