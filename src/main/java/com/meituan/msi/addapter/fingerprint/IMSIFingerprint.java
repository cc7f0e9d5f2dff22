package com.meituan.msi.addapter.fingerprint;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: the device fingerprint of its risk SDK.
 */
public interface IMSIFingerprint extends IMsiApi {

    @MsiApiMethod(name = "getFingerprint", isExtendable = true)
    void getFingerprint(@NonNull ApiCallback callback);
}
