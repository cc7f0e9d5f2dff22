package com.meituan.msi.api.preload;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The version of the bundle that the preload left on the device.
 */
@MsiSupport
public class PreloadBizResponse {
    public String version;
}
