package com.meituan.msi.api.screen;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of getScreenBrightness: a value from 0 to 1.
 */
@MsiSupport
public class ScreenBrightnessResponse {
    public float value;
}
