package com.meituan.msi.pike.aggPike;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.pike.PikeParam;

/**
 * Joins the front end to an aggregation room of the Pike connection.
 * No aggregation-room client stands in the build (com.dianping.sdk.pike.PikeClient joins no
 * rooms), so the call fails with that reason.
 */
public class AggPikeApi implements IMsiApi {

    @MsiApiMethod(name = "joinAggPike", request = PikeParam.class)
    public void joinAggPike(PikeParam param, ApiCallback callback) {
        callback.onError(PikeParam.NO_CLIENT, ApiErrors.of(57992));
    }
}
