package com.meituan.msi.api.diskinfo;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of getDiskInfo: the sizes of the app's data partition, in bytes.
 */
@MsiSupport
public class GetDiskInfoResponse {
    public long totalSize;
    public long freeSize;
}
