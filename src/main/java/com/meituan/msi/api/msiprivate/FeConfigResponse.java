package com.meituan.msi.api.msiprivate;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The config text of the type, null when the device has none yet.
 */
@MsiSupport
public class FeConfigResponse {
    public String config;
}
