package com.meituan.msi.pike.globalPike;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.pike.PikeParam;

/**
 * Subscribes the front end to a topic of the app-wide Pike connection.
 * The Pike client (com.dianping.sdk.pike.PikeClient) is not in the build, so the call fails
 * with that reason.
 */
public class GlobalPikeApi implements IMsiApi {

    @MsiApiMethod(name = "subscribeGlobalPike", request = PikeParam.class)
    public void subscribeGlobalPike(PikeParam param, ApiCallback callback) {
        callback.onError(PikeParam.NO_CLIENT, ApiErrors.of(57992));
    }
}
