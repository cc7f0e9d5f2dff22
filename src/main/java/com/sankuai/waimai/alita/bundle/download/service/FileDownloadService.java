/*
 * Declares a single HTTP GET to a caller-supplied full URL, marked streaming so the response body
 * is read as it arrives rather than held whole.
 */
package com.sankuai.waimai.alita.bundle.download.service;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.m0;

/**
 * 文件下载service
 */
public interface FileDownloadService {
    @GET
    @Streaming
    Call<m0> downloadFile(@Url String url);
}
