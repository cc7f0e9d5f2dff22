/*
 * Decides whether a back press on the main tab screen may exit the app. Away from the home tab it
 * switches to home and blocks the exit. On home it needs a second press within 3 seconds and shows
 * a localized toast on the first press. The press time lives in one static field shared by all
 * callers.
 */
package com.sankuai.sailor.homepage.utils;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sankuai.sailor.SailorInit.SailorProps;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.MainTabActivity;
import com.sankuai.sailor.homepage.view.tab.TabManager;
import com.rallavik.android.i18n.I18nFacade;

/**
 * Home 页返回键处理帮助类，负责处理 Home 顶层页面的返回键逻辑。
 */
public final class BackPressHandler {

    /**
     * Time of the last press that showed the toast; it starts at 0, so the first press on home
     * never counts as a second press.
     */
    public static volatile long lastBackPressTime = 0;

    /**
     * 处理退出应用的返回键逻辑。
     *
     * @param tabManager Tab 管理器
     * @param activity 主 Activity（用于显示 Toast）
     * @return true 允许退出应用，false 不允许退出
     */
    public static boolean handleExitPress(@NonNull TabManager tabManager, MainTabActivity activity) {
        if (tabManager == null) {
            // TabManager 不可用，允许退出
            return true;
        }
        // Switching tabs leaves lastBackPressTime as it is, so a toast shown earlier on home still
        // counts for the next press there.
        if (!"home".equals(tabManager.getCurrentTabId())) {
            // 当前不在 Home Tab，切换到 Home Tab
            tabManager.onTabClicked("home");
            return false;
        }

        // 获取双击退出应用的提示文案
        String doubleClickExitTips = I18nFacade.getClientByKey(BaselineState.getProps().i18nProps().projectId(),
                BaselineState.getProps().i18nProps().namespaceId()).getString("Keeta_Quit");

        // Without the quit text, the toast step is skipped and the press exits at once.
        if (TextUtils.isEmpty(doubleClickExitTips)) {
            // 无提示文案，允许退出（不显示 Toast）
            return true;
        }

        // 3 秒内第二次点击返回 → 允许退出
        long currentTime = System.currentTimeMillis();
        // Example: a toast at 10000 ms followed by a press at 12500 gives 2500 < 3000, so the app
        // exits; a press at 13500 gives 3500 instead, so the time is reset and the toast is shown
        // again.
        if (currentTime - lastBackPressTime < 3000) {
            return true;
        }

        // 记录第一次按下时间（供下次判断使用）
        lastBackPressTime = currentTime;
        Toast.makeText(activity, doubleClickExitTips, Toast.LENGTH_SHORT).show();
        return false;
    }
}
