package com.meituan.msi.pike.pike;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.pike.PikeParam;

/**
 * Sends a message over the business's Pike long connection.
 * The Pike client (com.dianping.sdk.pike.PikeClient) is not in the build, so the call fails
 * with that reason.
 */
public class PikeApi implements IMsiApi {

    @MsiApiMethod(name = "sendPikeMessage", request = PikeParam.class)
    public void sendPikeMessage(PikeParam param, ApiCallback callback) {
        callback.onError(PikeParam.NO_CLIENT, ApiErrors.of(57992));
    }
}
