package com.meituan.android.knb.bridge.api.webview_api;

import androidx.annotation.Keep;

/**
 * Parameters of the setStatusBarStyle bridge call: the icon mode and an optional background
 * colour string.
 */
@Keep
public class KnbStatusBarStyleParam {
    public int style;
    public String backgroundColor;
}
