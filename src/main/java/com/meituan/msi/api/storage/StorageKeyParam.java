package com.meituan.msi.api.storage;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of getStorage and removeStorage: the key.
 */
@MsiSupport
public class StorageKeyParam {
    @MsiParamChecker(required = true)
    public String key;
}
