package com.meituan.android.internationCashier.config;

import com.dianping.nvlbservice.MiscHelper;

import java.util.Map;

/**
 * The cashier's theme: the pay theme service's current values, null while no theme is set.
 */
public final class ThemeConfig {

    private ThemeConfig() {
    }

    public static Map<String, Object> getCurrentTheme() {
        return MiscHelper.getThemeService().getThemeConfig();
    }
}
