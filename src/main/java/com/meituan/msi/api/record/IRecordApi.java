package com.meituan.msi.api.record;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements over its recorder: records from the microphone from
 * startRecord until stopRecord.
 */
public interface IRecordApi extends IMsiApi {

    @MsiApiMethod(name = "startRecord", request = JsonObject.class, isExtendable = true)
    void startRecord(@NonNull JsonObject param, @NonNull ApiCallback callback);

    @MsiApiMethod(name = "stopRecord", isExtendable = true)
    void stopRecord(@NonNull ApiCallback callback);
}
