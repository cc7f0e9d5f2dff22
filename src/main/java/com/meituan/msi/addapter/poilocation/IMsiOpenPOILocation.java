package com.meituan.msi.addapter.poilocation;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: shows a shop's place on the app's map page.
 */
public interface IMsiOpenPOILocation extends IMsiApi {

    @MsiApiMethod(name = "openPOILocation", request = JsonObject.class, isExtendable = true)
    void openPOILocation(@NonNull JsonObject param, @NonNull ApiCallback callback);
}
