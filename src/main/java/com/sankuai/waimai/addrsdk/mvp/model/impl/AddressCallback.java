package com.sankuai.waimai.addrsdk.mvp.model.impl;

import com.google.gson.JsonElement;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.waimai.foundation.utils.log.CrashLogger;

import rx.Subscriber;

/**
 * Takes the answer of an address request: the data of the last answer stays in {@link #data},
 * a failed request is reported and leaves it as it was.
 */
public class AddressCallback extends Subscriber<BaseResponse<JsonElement>> {
    public JsonElement data;

    @Override
    public void onNext(BaseResponse<JsonElement> response) {
        if (response != null) {
            data = response.data;
        }
    }

    @Override
    public void onError(Throwable e) {
        CrashLogger.reportThrowable(e);
    }

    @Override
    public void onCompleted() {
    }
}
