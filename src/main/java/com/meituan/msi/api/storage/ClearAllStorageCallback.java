/*
 * Adapts a ScanImageCallback for a storage cleanup: onCleared puts the removed size into a
 * ClearAllStorageResponse and hands that response to the callback's onSuccess.
 */
package com.meituan.msi.api.storage;

import com.meituan.msi.addapter.storage.ClearAllStorageResponse;
import com.meituan.msi.context.ScanImageCallback;

public final class ClearAllStorageCallback {
    public final ScanImageCallback callback;

    public ClearAllStorageCallback(ScanImageCallback callback) {
        this.callback = callback;
    }

    public final void onCleared(long removedSize) {
        ClearAllStorageResponse response = new ClearAllStorageResponse();
        response.removedSize = removedSize;
        callback.onSuccess(response);
    }
}
