/*
 * Reads system bar sizes from platform resources and changes how the status bar looks on an
 * activity's window. setStatusBarDarkMode() first makes the status bar transparent and lets the
 * layout draw under it, then branches on Build.BRAND. Two brands get vendor calls found through
 * reflection, and all other devices only toggle the light-status-bar flag through
 * setLightStatusBar(). The two static fields hold reflected members for the second brand branch
 * and are updated there whenever the lookup succeeds. ScreenUtils calls hasNavigationBar(), which
 * compares real and usable display heights with the bar dimension.
 */
package com.sankuai.waimai.daltavo.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.sankuai.waimai.mach.log.MachLog;
import com.daltavo.map.util.ErrorLogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StatusBarUtils {
    /**
     * Reflected statusBarColor field of the window layout params; the second brand branch reads it
     * and resets the color to transparent when the dark-icon method is missing.
     */
    public static Field statusBarColorField;
    /**
     * Reflected setStatusBarDarkIcon(boolean) on Activity; once found it stays set, and while it
     * is non-null the second brand branch calls it instead of the flag and color fallback.
     */
    public static Method setStatusBarDarkIconMethod;

    /**
     * Reports a bar when the real height exceeds the usable height by at least the
     * navigation_bar_height dimension, e.g. real 2400, usable 2274 and dimension 126 give 126 >=
     * 126, so true. If the inset lookup throws, displayHeight stays 0, and the whole real height
     * is compared; without the resource the threshold is 0.
     */
    public static boolean hasNavigationBar(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);
        int displayHeight = 0;
        try{
            // Above UPSIDE_DOWN_CAKE the usable height also excludes the bottom system-bar inset,
            // which matches ScreenUtils.getWindowHeight().
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                WindowInsets windowInsets = windowManager.getCurrentWindowMetrics().getWindowInsets();
                int bottomInsetHeight = windowInsets.getInsetsIgnoringVisibility(
                        WindowInsets.Type.systemBars()).bottom;
                displayHeight = displayMetrics.heightPixels - bottomInsetHeight;
            } else {
                displayHeight = displayMetrics.heightPixels;
            }
        } catch (Exception e) {
            ErrorLogUtils.logException(e, new StringBuilder("checkDeviceHasNavigationBar Error | "));
        }
        return realHeight - displayHeight >= getNavigationBarHeight(activity);
    }

    /**
     * Returns the platform status_bar_height dimension in pixels, or 0 for a null context, null
     * resources or an id that does not resolve.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources r = context.getResources();
        if (r == null) {
            return 0;
        }
        int resourceId = r.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return r.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Uses the same lookup for navigation_bar_height; the size comes from resources alone and does
     * not show whether a bar is on screen.
     */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources r = context.getResources();
        if (r == null) {
            return 0;
        }
        int resourceId = r.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return r.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 设置全屏, true 时隐藏状态栏
     */
    public static void setFullScreen(Activity activity, boolean fullScreenMode) {
        // Only the fullscreen bit is added or cleared, keeping the other visibility bits, and no
        // call is made when nothing changes; any exception, including one from a null activity, is
        // only logged.
        try {
            View decorView = activity.getWindow().getDecorView();
            int visibility = decorView.getSystemUiVisibility();
            int newVisibility = fullScreenMode ? visibility | View.SYSTEM_UI_FLAG_FULLSCREEN
                    : visibility & ~View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (newVisibility != visibility) {
                decorView.setSystemUiVisibility(newVisibility);
            }
        } catch (Exception e) {
            MachLog.log(e.getMessage());
        }
    }

    /*
     *
     *通用设置状态栏文本字体颜色
     *
     */
    public static void setStatusBarDarkMode(Activity activity, boolean darkmode) {
        // 第一步，通用实现
        Window window = activity.getWindow();
        // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
        // the transparent status bar color below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams
                .FLAG_TRANSLUCENT_NAVIGATION);
        // This replaces every system UI visibility bit, including an earlier fullscreen or
        // light-status-bar flag, so the icon color has to be set again by the brand step that
        // follows.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View
                .SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // 第二步，特殊适配
        String brand = android.os.Build.BRAND;

        // Brands match case-insensitively through toLowerCase(). Here the vendor dark-mode extra
        // flag is passed, or 0 in its place, with the flag as the second argument, and the
        // standard light-status-bar flag is applied after it, so that flag is still set even when
        // the reflective call fails.
        if ("xiaomi".equals(brand.toLowerCase())) {
            Class<? extends Window> clazz = activity.getWindow().getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                setExtraFlags.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            } catch (Exception e) {
                MachLog.log(e.getMessage());
            }
            setLightStatusBar(activity, darkmode);
        } else if ("meizu".equals(brand.toLowerCase())) {
            // 首先尝试修改Flyme的token
            try {
                Class<?>[] paramTypes = {int.class};
                Activity.class.getMethod("setStatusBarDarkIcon", paramTypes);
            } catch (NoSuchMethodException meizuFlagUnsupport) {
                MachLog.log(meizuFlagUnsupport.getMessage());
            }

            try {
                Class<?>[] paramTypes = {boolean.class};
                setStatusBarDarkIconMethod = Activity.class.getMethod("setStatusBarDarkIcon", paramTypes);
            } catch (NoSuchMethodException e) {
                MachLog.log(e.getMessage());
            }

            try {
                statusBarColorField = WindowManager.LayoutParams.class.getField("statusBarColor");
            } catch (NoSuchFieldException e) {
                MachLog.log(e.getMessage());
            }

            try {
                Field meizuToken = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR");
                meizuToken.getInt(null);
            } catch (NoSuchFieldException e) {
                MachLog.log(e.getMessage());
            } catch (IllegalAccessException e) {
                MachLog.log(e.getMessage());
            }

            // When the reflected method exists it alone sets the icon color; the standard flag and
            // color-field reset run only when it was never found.
            if (setStatusBarDarkIconMethod != null) {
                try {
                    setStatusBarDarkIconMethod.invoke(activity, darkmode);
                } catch (IllegalAccessException e) {
                    MachLog.log(e.getMessage());
                } catch (InvocationTargetException e) {
                    MachLog.log(e.getMessage());
                }
            } else {
                Window window1 = activity.getWindow();
                View decorView = window1.getDecorView();
                if (decorView != null) {
                    setLightStatusBar(activity, darkmode);
                    WindowManager.LayoutParams layoutParams = window1.getAttributes();
                    if(statusBarColorField != null) {
                        try {
                            int statusBarColorValue = statusBarColorField.getInt(layoutParams);
                            // The layout params are written back only when the color is not
                            // already transparent, so no needless setAttributes call is made.
                            if (statusBarColorValue != Color.TRANSPARENT) {
                                statusBarColorField.set(layoutParams, Color.TRANSPARENT);
                                window1.setAttributes(layoutParams);
                            }
                        } catch (IllegalAccessException e) {
                            MachLog.log(e.getMessage());
                        }
                    }
                }
            }
        } else {
            // android6以上运行效果，强制黑色
            setLightStatusBar(activity, darkmode);
        }
    }

    /**
     * 设置浅色状态栏标志（状态栏图标变为深色）
     */
    public static void setLightStatusBar(Activity activity, boolean lightStatusBar) {
        // Sets or clears only the light-status-bar bit, keeping the others, and calls
        // setSystemUiVisibility only when the value changes; passing true gives dark status-bar
        // icons.
        View decorView = activity.getWindow().getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        int newVisibility = lightStatusBar ? visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (newVisibility != visibility) {
            decorView.setSystemUiVisibility(newVisibility);
        }
    }
}
