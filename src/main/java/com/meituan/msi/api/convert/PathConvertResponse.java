package com.meituan.msi.api.convert;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of convertToLocalPath: the file's absolute path on the device.
 */
@MsiSupport
public class PathConvertResponse {
    public String localPath;
}
