package com.meituan.msi.api.vibrate;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of vibrateShort: the strength, heavy, medium or light.
 */
@MsiSupport
public class VibrateShortParam {
    public String type;
}
