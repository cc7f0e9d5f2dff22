package com.meituan.msi.api.systemui.statusbar;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of setStatusBarStyle: "black" or "white" text.
 */
@MsiSupport
public class StatusBarStyleParam {
    public String style;
}
