package com.meituan.android.knb.docPrefetch;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.MTStreaming;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.m0;

import java.util.Map;

public interface DocumentApi {

    /**
     * 主文档预请求 - GET 请求
     *
     * @param url 完整的页面URL
     * @param headers 请求头（包含 User-Agent）
     * @return HTML 原始内容(流式)
     */
    @MTStreaming
    @GET
    Call<m0> get(@Url String url, @HeaderMap Map<String, String> headers);
}
