/*
 * Retrofit service with one POST call that sends ABStrategyParam as the body and emits the
 * response wrapper whose data field holds the strategies as a JSON array string.
 */
package com.sankuai.sailor.abtest;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.abtest.model.ABBaseResponse;

import rx.Observable;

public interface StrategyApi {

    @POST("sailor/v6/ab/exp/strategy")
    Observable<ABBaseResponse<String>> getABStrategy(@Body ABStrategyParam params);
}
