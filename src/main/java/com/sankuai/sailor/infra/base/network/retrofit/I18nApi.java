/*
 * Retrofit interface for one parameterless POST whose reply data is typed Object, so only object
 * or array data is kept.
 */
package com.sankuai.sailor.infra.base.network.retrofit;

import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

public interface I18nApi {
    @POST("/api/launch_admin/image/getReferenceImageToken")
    Observable<BaseResponse<Object>> getReferenceImageToken();
}
