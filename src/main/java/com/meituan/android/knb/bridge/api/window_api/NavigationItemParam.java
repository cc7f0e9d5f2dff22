package com.meituan.android.knb.bridge.api.window_api;

import androidx.annotation.Keep;

/**
 * Parameters of the set*Button bridge calls; disable is 1 for a disabled button.
 */
@Keep
public class NavigationItemParam {
    public String type;
    public String text;
    public String icon;
    public int disable;
}
