package com.meituan.msi.api.storage;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of setStorage: the key and the value kept under it.
 */
@MsiSupport
public class SetStorageParam {
    @MsiParamChecker(required = true)
    public String key;
    @MsiParamChecker(required = true)
    public String data;
}
