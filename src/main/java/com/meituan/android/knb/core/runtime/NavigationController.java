/*
 * Applies page-driven changes to the title bar and status bar of a StandardKnbActivity. Each
 * button update either installs the given TitleBarConfig or, when restore is true, calls the
 * navigation bar's matching restore method. On restore, visibility falls back to the startup
 * params' noTitleBar flag. Status bar styling reads a style and a background color from a bridge
 * parameter and writes them to the activity window.
 */
package com.meituan.android.knb.core.runtime;

import android.view.Window;

import androidx.annotation.NonNull;

import com.meituan.android.knb.bridge.api.webview_api.KnbStatusBarStyleParam;
import com.meituan.android.knb.common.ColorUtils2;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.RuntimeConfigUtils;
import com.meituan.android.knb.common.StatusBarUtils;
import com.meituan.android.knb.core.StandardKnbActivity;
import com.meituan.android.knb.protocol.ContainerSettings;
import com.meituan.android.knb.protocol.TitleBarConfig;
import com.meituan.android.knb.viewManager.KnbNavigationBar;

public final class NavigationController {
    public final StandardKnbActivity activity;
    public final KnbNavigationBar navigationBar;
    public final StartupParams startupParams;

    public NavigationController(@NonNull StandardKnbActivity activity, @NonNull KnbNavigationBar navigationBar, StartupParams startupParams) {
        this.activity = activity;
        this.navigationBar = navigationBar;
        this.startupParams = startupParams;
    }

    public final void finish() {
        // Skips the call when the activity is already finishing or destroyed, so a repeated call
        // does not call finish again.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        this.activity.finish();
    }

    public final void updateLeftLeftButton(TitleBarConfig config, boolean restore) {
        // When restore is true the config is ignored and may be null; the same holds for the other
        // three button methods.
        if (!restore) {
            this.navigationBar.setLLButton(config);
        } else {
            this.navigationBar.restoreLlButton();
        }
    }

    public final void updateLeftRightButton(TitleBarConfig config, boolean restore) {
        if (!restore) {
            this.navigationBar.setLRButton(config);
        } else {
            this.navigationBar.restoreLrButton();
        }
    }

    public final void updateNavVisibility(ContainerSettings settings, boolean restore) {
        // 8 and 0 are View.GONE and View.VISIBLE: on restore the bar is hidden only if the page
        // was started with noTitleBar.
        if (restore) {
            if (this.startupParams.isNoTitleBar()) {
                this.navigationBar.setVisibility(8);
            } else {
                this.navigationBar.setVisibility(0);
            }
        } else if (settings.enabled) {
            // Outside restore, settings must be non-null, and enabled set to true hides the bar.
            this.navigationBar.setVisibility(8);
        } else {
            this.navigationBar.setVisibility(0);
        }
    }

    public final void updateRightLeftButton(TitleBarConfig config, boolean restore) {
        if (!restore) {
            this.navigationBar.setRLButton(config);
        } else {
            this.navigationBar.restoreRlButton();
        }
    }

    public final void updateRightRightButton(TitleBarConfig config, boolean restore) {
        if (!restore) {
            this.navigationBar.setRRButton(config);
        } else {
            this.navigationBar.restoreRrButton();
        }
    }

    public final void applyStatusBarStyle(KnbStatusBarStyleParam param) {
        Window window = this.activity.getWindow();
        if (window == null) {
            KnbLog.d("knb_core", "KnbBridgeExtension", "window is null");
            return;
        }
        // Window and param are checked before use; if either is null, the method logs and returns
        // without changes.
        if (param == null) {
            KnbLog.d("knb_core", "KnbBridgeExtension", "param is null");
            return;
        }
        // For prerendered pages only the icon mode is set, and no background color is applied.
        if (RuntimeConfigUtils.isPrerender(this.startupParams)) {
            StatusBarUtils.setStatusBarIconMode(window, param.style);
            KnbLog.i("knb_core", "KnbBridgeExtension", "status bar is hidden, can not set status bar background");
            return;
        }
        int color;
        try {
            color = ColorUtils2.parseColor(param.backgroundColor);
        } catch (Exception parseException) {
            // 背景色无法解析时只设置状态栏样式
            try {
                StatusBarUtils.setTransparentStatusBar(window, param.style);
            }
            catch (Exception exception) {
                KnbLog.e("knb_core", "KnbBridgeExtension", "setStatusBarStyle failed", exception);
            }
            return;
        }
        try {
            // Exceptions from StatusBarUtils, here and in the parse-failure branch, are logged and
            // not rethrown, so they do not reach the bridge caller.
            StatusBarUtils.setTransparentStatusBarWithColor(window, param.style, color);
        } catch (Exception exception) {
            KnbLog.e("knb_core", "KnbBridgeExtension", "setStatusBarStyle failed", exception);
        }
    }
}
