/*
 * Makes an activity's status bar transparent with dark status-bar content. The window drops the
 * translucent-status flag, draws its own system bar background and sets the bar color to
 * transparent. On Xiaomi devices a MIUI-specific extra window flag is also set through reflection,
 * and then the standard light-status-bar flag is applied, just as it is on every other brand.
 */
package com.sankuai.sailor.infra.contianer.knb.utils;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dianping.nvnetwork.cache.CommonUtils;
import com.sankuai.sailor.infra.contianer.knb.BaseKNBWebViewActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtils {

    public static void setStatusBarTransparent(BaseKNBWebViewActivity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // MIUI 小米系列机型设置状态栏字体深色模式
        if ("xiaomi".equals(Build.BRAND.toLowerCase())) {
            Class<? extends Window> clazz = window.getClass();
            // Any reflection failure, such as the MIUI class, field or method being absent, is
            // logged and ignored, and the standard flag below is still applied.
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } catch (Exception ex) {
                CommonUtils.logSdk(ex.getMessage());
            }

            View decorView = window.getDecorView();
            final int oldSysUiFlags = decorView.getSystemUiVisibility();
            // OR-ing keeps every existing system UI flag, and setSystemUiVisibility is only called
            // when the light-status-bar bit was not already set; the else branch uses the same
            // rule.
            final int newSysUiFlags = oldSysUiFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (newSysUiFlags != oldSysUiFlags) {
                decorView.setSystemUiVisibility(newSysUiFlags);
            }
        } else {
            // 系统默认的设置状态栏字体深色模式
            View decorView = window.getDecorView();
            final int oldSysUiFlags = decorView.getSystemUiVisibility();
            final int newSysUiFlags = oldSysUiFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (newSysUiFlags != oldSysUiFlags) {
                decorView.setSystemUiVisibility(newSysUiFlags);
            }
        }
    }
}
