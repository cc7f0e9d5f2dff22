package com.meituan.msi.api.cropimage;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: lets the user crop an image on the app's crop page.
 */
public interface ICropImage extends IMsiApi {

    @MsiApiMethod(name = "cropImage", request = JsonObject.class, isExtendable = true)
    void cropImage(@NonNull JsonObject param, @NonNull ApiCallback callback);
}
