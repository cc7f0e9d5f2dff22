package com.meituan.android.knb.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtils {
    public static int statusBarHeight = 0;

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // The height is cached in the static field after the first lookup; a result of 0 is never
        // cached, so the lookup runs again next time.
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }

        Resources res = Resources.getSystem();
        // Reads the platform dimension from the system resources, so the value does not depend on
        // the app's own resources.
        int statusBarId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            statusBarHeight = res.getDimensionPixelOffset(statusBarId);
        }

        // Fallback when the system dimension is missing or zero: 25dp in pixels, e.g. density 3.0
        // gives 75 px.
        if (statusBarHeight == 0) {
            final float density = context.getResources().getDisplayMetrics().density;
            statusBarHeight = Math.round(25 * density);
        }
        return statusBarHeight;
    }

    /**
     * 设置透明状态栏
     *
     * @param window       the window to set
     * @param iconMode     the mode to config status bar icons
     */
    public static void setTransparentStatusBar(Window window,
                                               int iconMode) throws Exception {
        // 清除标志位
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 添加标志位
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 更新statusbar icon的模式
        setStatusBarIconMode(window, iconMode);
    }

    /**
     * 设置透明状态栏，并设置状态栏颜色
     *
     * @param window       the window to set
     * @param iconMode     the mode to config status bar icons
     * @param bgColor      the background color of status bar
     */
    public static void setTransparentStatusBarWithColor(Window window,
                                                        int iconMode,
                                                        int bgColor) throws Exception {
        // 清除标志位
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 添加标志位
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The colour is only drawn when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
        // FLAG_TRANSLUCENT_STATUS is cleared, which is why the flags change first.
        window.setStatusBarColor(bgColor);
        // 更新statusbar icon的模式
        setStatusBarIconMode(window, iconMode);
    }

    /**
     * @param window   the window to set
     * @param iconMode the mode to config status bar icons
     */
    public static void setStatusBarIconMode(Window window, int iconMode) {
        // -1 leaves the current icon mode untouched.
        if (iconMode == -1) {  // iconMode 不变
            return;
        }
        View decorView = window.getDecorView();
        int vis = decorView.getSystemUiVisibility();
        // Only the light-status-bar bit changes and other visibility bits are kept; 0 sets it for
        // dark icons, and any other value clears it.
        if (iconMode == 0) { // iconMode == 0, 深色
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else { // 其他值, 浅色
            vis = vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }
}
