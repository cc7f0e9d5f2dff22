package com.meituan.msi.addapter.storage;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.context.ScanImageCallback;

/**
 * Extendable API: clears the app's storage and answers with the bytes removed.
 */
public interface IClearAppAllStorage extends IMsiApi {

    @MsiApiMethod(name = "clearAppAllStorage", request = ClearAppAllStorageParam.class, response = ClearAllStorageResponse.class, isExtendable = true)
    void clearAppAllStorage(@NonNull ClearAppAllStorageParam param, @NonNull ScanImageCallback callback);
}
