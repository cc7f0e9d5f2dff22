package com.meituan.msi.api.msiprivate;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The Horn config type that getFeConfig reads.
 */
@MsiSupport
public class FeConfigParam {
    @MsiParamChecker(required = true)
    public String type;
}
