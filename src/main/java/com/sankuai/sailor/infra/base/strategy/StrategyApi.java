/*
 * Declares the Retrofit endpoints for A/B strategies: a form-encoded POST that returns a parsed
 * list, and a JSON-body POST that returns raw text.
 */
package com.sankuai.sailor.infra.base.strategy;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyParam;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface StrategyApi {
    @FormUrlEncoded
    @POST("api/v6/ab/exp/strategy")
    Observable<BaseResponse<List<ABStrategy>>> getABStrategyForm(@FieldMap Map<String, Object> map);

    @POST("sailor/v6/ab/exp/strategy")
    Observable<BaseResponse<String>> getABStrategy(@Body ABStrategyParam param);
}
