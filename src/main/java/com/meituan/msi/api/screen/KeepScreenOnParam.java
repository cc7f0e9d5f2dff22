/*
 * Holds setKeepScreenOn's flag; it is required because ScreenApi unboxes it, and a null would
 * throw there.
 */
package com.meituan.msi.api.screen;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of setKeepScreenOn.
 */
@MsiSupport
public class KeepScreenOnParam {
    @MsiParamChecker(required = true)
    public Boolean keepScreenOn;
}
