package com.meituan.msi.addapter.storage;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The request of clearAppAllStorage: it carries no options.
 */
@MsiSupport
public class ClearAppAllStorageParam {
}
