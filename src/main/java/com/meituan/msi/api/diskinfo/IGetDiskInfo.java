/*
 * Reports the total and app-available byte counts of the data partition through StatFs, or an
 * error when the partition can't be queried.
 */
package com.meituan.msi.api.diskinfo;

import android.os.Environment;
import android.os.StatFs;

import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API for the device's storage; the default reads the data partition.
 */
public class IGetDiskInfo implements IMsiApi {

    @MsiApiDefaultImpl
    @MsiApiMethod(name = "getDiskInfo", response = GetDiskInfoResponse.class, isExtendable = true)
    public void getDiskInfo(ApiCallback callback) {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            GetDiskInfoResponse response = new GetDiskInfoResponse();
            response.totalSize = stat.getTotalBytes();
            // getAvailableBytes counts only the blocks an app may use, so freeSize can be below
            // the partition's raw free space.
            response.freeSize = stat.getAvailableBytes();
            callback.onSuccess(response);
        } catch (IllegalArgumentException e) {
            callback.onError("getDiskInfo failed: " + e.getMessage(), ApiErrors.of(57992));
        }
    }
}
