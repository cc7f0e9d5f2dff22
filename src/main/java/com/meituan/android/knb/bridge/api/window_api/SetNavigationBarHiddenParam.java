package com.meituan.android.knb.bridge.api.window_api;

import androidx.annotation.Keep;

/**
 * Parameters of the setNavigationBarHidden bridge call; a non-zero flag hides the bar.
 */
@Keep
public class SetNavigationBarHiddenParam {
    public int flag;
}
