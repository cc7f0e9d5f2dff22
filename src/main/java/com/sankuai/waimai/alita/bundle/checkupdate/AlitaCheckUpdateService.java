/*
 * Declares the check-update POST: the param object is sent as the request body with a
 * post-fail-over header, and the parsed response comes back as an Observable.
 */
package com.sankuai.waimai.alita.bundle.checkupdate;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

public interface AlitaCheckUpdateService {
  @Headers("post-fail-over:true")
  @POST("/config/alita/checkUpdate")
  Observable<AlitaCheckUpdateResponse> checkUpdate(@Body AlitaCheckUpdateParam param);
}
