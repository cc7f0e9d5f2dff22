package com.meituan.msi.api.appstatus;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of getAppStatus: whether the app is in the foreground.
 */
@MsiSupport
public class AppStatusResponse {
    public boolean isForeground;
}
