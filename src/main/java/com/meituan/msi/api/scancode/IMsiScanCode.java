package com.meituan.msi.api.scancode;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements over its own scanner page.
 */
public interface IMsiScanCode extends IMsiApi {

    @MsiApiMethod(name = "scanCode", request = JsonObject.class, isExtendable = true)
    void scanCode(@NonNull JsonObject param, @NonNull ApiCallback callback);
}
