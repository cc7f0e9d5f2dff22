package com.meituan.android.common.weaver.impl;

import android.app.Activity;

import androidx.annotation.Nullable;

/**
 * Decides whether a page takes part in custom-link timing (a business's own start and end points
 * measured like a first screen). The remote config's custom_link_enable switch turns it on for
 * every page that has an activity.
 */
public final class CustomLinkMonitor {

    private static final CustomLinkMonitor INSTANCE = new CustomLinkMonitor();

    private CustomLinkMonitor() {
    }

    public static CustomLinkMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isCustomLinkSample(@Nullable Activity activity) {
        return activity != null && RemoteConfig.sConfig.customLinkEnable;
    }
}
