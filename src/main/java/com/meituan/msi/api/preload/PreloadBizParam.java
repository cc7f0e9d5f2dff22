package com.meituan.msi.api.preload;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The business whose loader preloads and the bundle it loads.
 */
@MsiSupport
public class PreloadBizParam {
    @MsiParamChecker(required = true)
    public String business;
    @MsiParamChecker(required = true)
    public String bundleName;
}
