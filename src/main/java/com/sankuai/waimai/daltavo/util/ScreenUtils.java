/*
 * Caches display metrics in init() and answers screen-size queries from them. The app resource
 * metrics give density and window size, a copy filled with the display's real metrics gives the
 * full-screen size, and the cached window manager supplies bar insets on newer platform levels.
 * init() must run before any getter that reads these static fields, or those getters throw
 * NullPointerException. getVisibleFrame() and getNavigationBarHeight() work on a view or activity
 * directly instead of the cache.
 */
package com.sankuai.waimai.daltavo.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.daltavo.map.util.ErrorLogUtils;

public final class ScreenUtils {

    /**
     * Set by init(); density, dpi, window width and window height are read from it.
     */
    public static DisplayMetrics displayMetrics;
    /**
     * Filled from the display's real metrics, so its size also counts the areas that system bars
     * take.
     */
    public static DisplayMetrics realMetrics;
    public static WindowManager windowManager;

    public static void init(Context context) {
        displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        // 复制一份后用真实屏幕尺寸覆盖
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Writing the real size into a separate object leaves the resource metrics cached above
        // unchanged.
        displayMetrics.setTo(ScreenUtils.displayMetrics);
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getRealMetrics(displayMetrics);
        realMetrics = displayMetrics;
    }

    /**
     * 一格像素标识一个dp,density分辨率
     */
    public static float getDensity() {
        return displayMetrics.density;
    }

    /**
     * 密度dpi
     */
    public static int getDensityDpi() {
        return displayMetrics.densityDpi;
    }

    /**
     * 窗口宽度
     */
    public static int getWindowWidth() {
        return displayMetrics.widthPixels;
    }

    /**
     * 已经过状态栏，导航栏等系统优先显示栏目占用空间计算，不能精确算出实际内容展示区域尺寸
     *
     */
    public static int getWindowHeight() {
        int windowHeight = displayMetrics.heightPixels;
        try{
            // Only above UPSIDE_DOWN_CAKE is the bottom system-bar inset subtracted, e.g. a height
            // of 2400 with a 63 px bottom inset gives 2337; on older levels heightPixels is
            // returned as is.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                WindowInsets windowInsets = windowManager.getCurrentWindowMetrics().getWindowInsets();
                int bottomInsetHeight = windowInsets.getInsetsIgnoringVisibility(
                        WindowInsets.Type.systemBars()).bottom;
                windowHeight -= bottomInsetHeight;
            }
        } catch (Exception e) {
            // A failure while reading insets is only logged, and the unadjusted height is
            // returned.
            ErrorLogUtils.logException(e, new StringBuilder("getWindowHeightError | "));
        }

        return windowHeight;
    }

    /**
     * 窗口可见高度,已经过键盘等，当前窗口可以优先显示给用户的区域
     *
     */
    public static Rect getVisibleFrame(View activityDecorView) {
        Rect rect = new Rect();
        // The new Rect receives the part of the window left visible by system UI such as the
        // keyboard.
        activityDecorView.getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    /**
     * 窗口真全屏尺寸宽度
     */
    public static int getRealWidth() {
        return realMetrics.widthPixels;
    }

    /**
     * 窗口真全屏尺寸高度
     */
    public static int getRealHeight() {
        return realMetrics.heightPixels;
    }

    /**
     * Returns the platform navigation_bar_height dimension only when the bar looks visible,
     * StatusBarUtils reports one, and config_showNavigationBar resolves; a null activity and every
     * other path give 0.
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (activity != null) {
            int navigationBarHeight = 0;
            Resources resources = activity.getResources();
            Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);

            View rootView = activity.getWindow().getDecorView();
            boolean isNavigationBarShow = true;
            // In landscape the bar counts as hidden when the content view already spans the whole
            // real width.
            if (Configuration.ORIENTATION_LANDSCAPE == resources.getConfiguration().orientation) {
                View viewContent = rootView.findViewById(android.R.id.content);
                if (point.x == viewContent.getWidth()) {
                    isNavigationBarShow = false;
                }
            } else {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                // In portrait the gap between the real bottom edge and the visible frame counts as
                // a bar only when it lies strictly between the pixel values for 10 dp and 100 dp,
                // so a zero gap or one of 100 dp or more does not.
                isNavigationBarShow = (point.y - rect.bottom) > DensityUtils2.dpToPx(10.0f) && (point.y - rect.bottom) < DensityUtils2.dpToPx(100.0f);
            }
            if (isNavigationBarShow) {
                if (StatusBarUtils.hasNavigationBar(activity)) {
                    int resourceId = activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
                    //存在虚拟按键
                    if (resourceId != 0) {
                        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                        navigationBarHeight = activity.getResources().getDimensionPixelSize(id);
                        return navigationBarHeight;
                    }
                }
            }
        }
        return 0;
    }

}
