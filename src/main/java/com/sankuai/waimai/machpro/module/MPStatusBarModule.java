/*
 * Gives JS three status-bar calls on the module's MPContext: the bar height in dp, light or dark
 * style, and full screen on or off. Each does nothing, or returns 0, without a usable context; the
 * first two also need API level M or later, while setHidden has no API-level check.
 */
package com.sankuai.waimai.machpro.module;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.machpro.util.StatusBarUtils;

public class MPStatusBarModule extends MPModule {
    public MPStatusBarModule(MPContext mpContext) {
        super(mpContext);
    }

    @JSMethod(methodName = "statusBarHeight")
    public float statusBarHeight() {
        // StatusBarUtils measures the height in pixels and DensityUtils2 converts it to dp for JS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getMachContext() != null && getMachContext().getContext() != null) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getMachContext().getContext());
            return DensityUtils2.pxToDp(getMachContext().getContext(), statusBarHeight);
        }
        return 0;
    }

    @JSMethod(methodName = "setStatusBarStyle")
    public void setStatusBarStyle(String style) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getMachContext() != null && getMachContext().getContext() instanceof Activity) {
                // Only the exact string "light" passes false; any other style, including null or
                // "Light", passes true.
                StatusBarUtils.setStatusBarDarkMode((Activity) getMachContext().getContext(), !TextUtils.equals(style, "light"));
            }
        }
    }

    @JSMethod(methodName = "setHidden")
    public void setHidden(Boolean hidden) {
        if (getMachContext() != null && getMachContext().getContext() instanceof Activity) {
            // Needs an Activity context; otherwise the call does nothing.
            StatusBarUtils.setFullScreen((Activity) getMachContext().getContext(), hidden);
        }
    }
}
