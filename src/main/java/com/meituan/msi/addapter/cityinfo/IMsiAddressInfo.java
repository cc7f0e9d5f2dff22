package com.meituan.msi.addapter.cityinfo;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: the address the user delivers to.
 */
public interface IMsiAddressInfo extends IMsiApi {

    @MsiApiMethod(name = "getAddressInfo", isExtendable = true)
    void getAddressInfo(@NonNull ApiCallback callback);
}
