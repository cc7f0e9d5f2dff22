/*
 * Default implementation of the clear-all-storage API. It ignores the parameter and starts the
 * cleanup through CIPSStrategy.
 */
package com.meituan.msi.api.storage;

import androidx.annotation.NonNull;

import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.msi.addapter.storage.ClearAppAllStorageParam;
import com.meituan.msi.addapter.storage.IClearAppAllStorage;
import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.context.ScanImageCallback;

public class StorageOverrideApi implements IClearAppAllStorage {

    @Override
    @MsiApiDefaultImpl
    public final void clearAppAllStorage(@NonNull ClearAppAllStorageParam param,@NonNull ScanImageCallback callback) {
        // The caller's callback is wrapped in ClearAllStorageCallback, so the caller gets success
        // only when onCleared runs.
        CIPSStrategy.onActiveCleanTriggered(new ClearAllStorageCallback(callback));
    }
}
