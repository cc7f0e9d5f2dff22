/*
 * Retrofit-style service whose one GET call takes a full URL per request and emits the response
 * body as an Observable.
 */
package com.sankuai.waimai.machpro.module.builtin.font;

import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Url;

import rx.Observable;

public interface FontDownloadService {
    @GET
    Observable<ErrorBody> downloadFont(@Url String url);
}
