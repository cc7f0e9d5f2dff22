package com.meituan.msi.api.storage;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of getStorageInfo: the keys kept and the space they take, in KB.
 */
@MsiSupport
public class GetStorageInfoResponse {
    public String[] keys;
    public long currentSize;
}
