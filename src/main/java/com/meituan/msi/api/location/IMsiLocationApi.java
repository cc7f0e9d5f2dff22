package com.meituan.msi.api.location;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements over its location service: the device's last
 * position.
 */
public interface IMsiLocationApi extends IMsiApi {

    @MsiApiMethod(name = "getLocation", request = JsonObject.class, isExtendable = true)
    void getLocation(@NonNull JsonObject param, @NonNull ApiCallback callback);
}
