package com.meituan.msi.addapter.location;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: lets the user choose a place on the app's map page.
 */
public interface IChooseLocation extends IMsiApi {

    @MsiApiMethod(name = "chooseLocation", request = JsonObject.class, isExtendable = true)
    void chooseLocation(@NonNull JsonObject param, @NonNull ApiCallback callback);
}
