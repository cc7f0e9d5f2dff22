package com.meituan.msi.api.storage;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of getStorage: the value kept under the key.
 */
@MsiSupport
public class GetStorageResponse {
    public String data;
}
