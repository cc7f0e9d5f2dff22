package com.meituan.msi.addapter.update;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: starts the update of the app.
 */
public interface IMsiUpdateHost extends IMsiApi {

    @MsiApiMethod(name = "updateHost", isExtendable = true)
    void updateHost(@NonNull ApiCallback callback);
}
