package com.sankuai.meituan.msi;

import androidx.annotation.Keep;

/**
 * The answer of getCurrentRefreshRate: the screen's refresh rate in frames per second.
 */
@Keep
public class RcfResponseParams {
    public float refreshRate;
}
