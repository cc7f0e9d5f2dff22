/*
 * Gives script code control over the host Activity's status bar, hiding it or choosing dark or
 * light content, and reports the bar height in dp. Each call reads the context at call time. When
 * that context is missing, the call does nothing, or returns 0.
 */
package com.sankuai.waimai.machpro.module.builtin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.machpro.util.StatusBarUtils;

public class MPStatusBarModule extends MPModule {

    public MPStatusBarModule(MPContext mpContext) {
        super(mpContext);
    }

    @JSMethod(methodName = "setHidden")
    public void setHidden(Boolean hidden) {
        // A context that is not an Activity, such as an application context, makes this a no-op.
        if (getMachContext() != null && getMachContext().getContext() instanceof Activity) {
            StatusBarUtils.setFullScreen((Activity) getMachContext().getContext(), hidden);
        }
    }

    @JSMethod(methodName = "setStatusBarStyle")
    public void setStatusBarStyle(String style) {
        if (getMachContext() != null && getMachContext().getContext() instanceof Activity) {
            // Only the exact string "light" passes false. "dark", any other value, or null all
            // pass true.
            StatusBarUtils.setStatusBarDarkMode((Activity) getMachContext().getContext(), !TextUtils.equals(style, "light"));
        }
    }

    @JSMethod(methodName = "statusBarHeight")
    public float statusBarHeight() {
        if (getMachContext() != null && getMachContext().getContext() != null) {
            Context context = getMachContext().getContext();
            return DensityUtils2.pxToDp(context, StatusBarUtils.getStatusBarHeight(context));
        }
        return 0;
    }
}
