/*
 * Declares scanCode as an abstract MSI API whose result adapter casts whatever result it receives
 * to ScanCodeApiResponse and hands it to the API callback as success.
 */
package com.meituan.msi.api.scancode;

import com.meituan.android.recce.offline.ResultCallback;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

public abstract class IScanCode implements IMsiApi {

    @MsiApiMethod(name = "scanCode", request = ScanCodeApiParam.class, response = ScanCodeApiResponse.class)
    public void msiScanCode(ScanCodeApiParam msiParam, final ApiCallback callback) {
        new ResultCallback() {
            @Override
            public final void onResult(Object o) {
                // A result of any other type throws ClassCastException here.
                ScanCodeApiResponse response = (ScanCodeApiResponse) o;
                callback.onSuccess(response);
            }
        };
    }
}
