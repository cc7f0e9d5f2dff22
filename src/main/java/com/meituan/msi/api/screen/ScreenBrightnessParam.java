package com.meituan.msi.api.screen;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of setScreenBrightness: a value from 0 to 1.
 */
@MsiSupport
public class ScreenBrightnessParam {
    @MsiParamChecker(required = true)
    public Float value;
}
