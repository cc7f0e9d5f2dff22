/*
 * Reports whether the current activity is full screen. It is true when the window flags, or the
 * decor view's system UI visibility, have any of the three tested bits set. It is false when there
 * is no current activity.
 */
package com.sankuai.kmp.env;

import android.app.Activity;

import com.sankuai.sailor.infra.provider.ProviderHub;

import kotlin.jvm.functions.Function0;

/**
 * 当前页面是否全屏（窗口全屏标志，或系统栏隐藏/沉浸模式）
 */
public final class FullScreenProvider implements Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        Activity activity = ProviderHub.getInstance().getDeviceInfoProvider().getCurrentActivity();
        boolean fullScreen = false;
        if (activity != null) {
            boolean windowFullScreen = (activity.getWindow().getAttributes().flags & 0x400) != 0;
            int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Any one of the three bits is enough to count as full screen.
            if (windowFullScreen || (systemUiVisibility & 4) != 0
                    || (systemUiVisibility & 0x1000) != 0) {
                fullScreen = true;
            }
        }
        return fullScreen;
    }
}
