package com.meituan.msi.api.abtest;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: the user's strategy in one of the app's experiments.
 */
public interface IMsiABTest extends IMsiApi {

    @MsiApiMethod(name = "getABTestStrategy", request = JsonObject.class, isExtendable = true)
    void getABTestStrategy(@NonNull JsonObject param, @NonNull ApiCallback callback);
}
