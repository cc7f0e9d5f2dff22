/*
 * Declares a Retrofit GET call whose full URL is given at call time. The call emits an l0 through
 * an Rx Observable.
 */
package com.sankuai.sailor.infra.commons.mach.component.lottie;

import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Url;
import com.sankuai.meituan.retrofit2.l0;

import rx.Observable;

public interface DownloadService {
    @GET
    Observable<l0> downloadFile(@Url String fileUrl);
}
