package com.meituan.msi.addapter.update;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: whether a newer version of the app is out.
 */
public interface IMsiCheckHost extends IMsiApi {

    @MsiApiMethod(name = "checkHostUpdate", isExtendable = true)
    void checkHostUpdate(@NonNull ApiCallback callback);
}
