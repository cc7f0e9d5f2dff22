/*
 * Declares one POST endpoint with no parameters. It returns the user's tab red-dot data as a
 * BaseResponse inside an rx Observable.
 */
package com.sankuai.sailor.homepage.service;

import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.homepage.model.bean.TabRedDotResponseData;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.Observable;

public interface tabRedDotApi {
    @POST("v1/userinfo/userRedDot")
    Observable<BaseResponse<TabRedDotResponseData>> getRedDotInfo();
}
