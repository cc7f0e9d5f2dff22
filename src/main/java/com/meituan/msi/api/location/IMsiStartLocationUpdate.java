package com.meituan.msi.api.location;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements over its location service: sends onLocationChange
 * from startLocationUpdate until stopLocationUpdate.
 */
public interface IMsiStartLocationUpdate extends IMsiApi {

    @MsiApiMethod(name = "startLocationUpdate", request = JsonObject.class, isExtendable = true)
    void startLocationUpdate(@NonNull JsonObject param, @NonNull ApiCallback callback);

    @MsiApiMethod(name = "stopLocationUpdate", isExtendable = true)
    void stopLocationUpdate(@NonNull ApiCallback callback);
}
