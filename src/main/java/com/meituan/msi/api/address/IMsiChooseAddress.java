package com.meituan.msi.api.address;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: lets the user choose a delivery address.
 */
public interface IMsiChooseAddress extends IMsiApi {

    @MsiApiMethod(name = "chooseAddress", request = JsonObject.class, isExtendable = true)
    void chooseAddress(@NonNull JsonObject param, @NonNull ApiCallback callback);
}
