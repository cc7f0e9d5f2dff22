/*
 * Fetches the device fingerprint string from MTGuard and hands it back twice: once through the
 * callback's onSuccess and once as the method's return value.
 */
package com.meituan.msi.api.fingerprint;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

public class DeviceFingerprintDataApi implements IMsiApi {

    @MsiApiMethod(name = "getDeviceFingerprintData", response = FingerprintResponse.class)
    public FingerprintResponse getDeviceFingerprintData(ApiCallback callback) {
        String deviceFingerprintData = MTGuard.deviceFingerprintData(null);
        FingerprintResponse response = new FingerprintResponse();
        response.deviceFingerprintData = deviceFingerprintData;
        // The callback fires before the return, so callers see success synchronously.
        callback.onSuccess(response);
        return response;
    }
}
