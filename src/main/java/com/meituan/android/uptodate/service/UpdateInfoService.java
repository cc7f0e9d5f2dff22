/*
 * Declares three Retrofit calls, each against a caller-supplied URL: fetch an APK, fetch version
 * info parsed into a bean with query parameters, and send a HEAD request. The two APK calls take a
 * Range header value.
 */
package com.meituan.android.uptodate.service;

import com.meituan.android.uptodate.model.VersionInfoBean;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HEAD;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

public interface UpdateInfoService {
    /**
     * Streaming lets the body be read incrementally instead of being buffered whole.
     */
    @GET
    @Streaming
    Call<ErrorBody> getApk(@Url String url, @Header("Range") String str);

    @GET
    Call<VersionInfoBean> getVersionInfo(@Url String str, @QueryMap Map<String, String> map);

    @HEAD
    Call<Void> getHeadInfo(@Url String url, @Header("Range") String str);
}
