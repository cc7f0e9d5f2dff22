package com.sankuai.waimai.monitor.utils;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.m0;

/**
 * Posts a batch of monitor reports, already written as JSON, to the log address given.
 */
public interface IRaptorReport {
    @POST
    Call<m0> report(@Url String url, @Body String json);
}
