package com.meituan.msi.addapter.storage;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of clearAppAllStorage: the bytes removed.
 */
@MsiSupport
public class ClearAllStorageResponse {
    public long removedSize;
}
